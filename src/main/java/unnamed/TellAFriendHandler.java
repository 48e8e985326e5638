/*
 * Script function that prepares its local scope like the other handlers, binds its arguments under
 * Runtime.tellAFriendArgs, then calls window.location.assign with "tellAFriend.html" and returns
 * undefined.
 */
package unnamed;

import java.util.Vector;

final class TellAFriendHandler
extends NativeFunction {
  private final Runtime runtime_;
  
  TellAFriendHandler(Runtime runtime_, BlockScope outerScope) {
    super(runtime_, outerScope, null);
    this.runtime_ = runtime_;
  }
  
  public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
    BlockScope localScope;
    // A null call scope gives a fresh scope chained to parentScope.
    if (callScope == null) {
      localScope = new BlockScope(runtime_, this.parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(runtime_, callScope, null);
    }
    localScope.bindArguments(Runtime.tellAFriendArgs, args);
    localScope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(runtime_, 1).append(new Value(runtime_, "tellAFriend.html")));
    return runtime_.undefinedValue;
  }
}
