package unnamed;

import java.util.Vector;

final class TellAFriendHandler
extends NativeFunction {
  private final Runtime runtime_;
  
  TellAFriendHandler(Runtime runtime_, Scope2 outerScope) {
    super(runtime_, outerScope, null);
    this.runtime_ = runtime_;
  }
  
  public final Value execute(Scope2 callScope, Scope thisObject, Vector vector) {
    Scope2 localScope;
    if (callScope == null) {
      localScope = new Scope2(runtime_, this.globalScope);
    } else {
      localScope = callScope;
      thisObject.bind(runtime_, callScope, null);
    }
    localScope.setArguments(Runtime.scopeKey, vector);
    localScope.get("window").toObject().getGlobal("location").toObject().getGlobal("assign").call(new ArgList(runtime_, 1).append(new Value(runtime_, "tellAFriend.html")));
    return runtime_.undefinedValue;
  }
}
