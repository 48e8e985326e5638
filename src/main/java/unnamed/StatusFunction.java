/*
 * Script event handler that loads status.html through window.location.assign after setting up its
 * scope like the other handlers. It returns undefined rather than the result of assign.
 */
package unnamed;

import java.util.Vector;

final class StatusFunction extends NativeFunction {
  /**
   * The page's script environment.
   */
  private final MainScope owner;

  /**
   * @param env The page's script environment.
   */
  StatusFunction(MainScope env, BlockScope parent) {
    super(env, parent, null);
    this.owner = env;
  }

  public final Value call(final BlockScope callScope, final Scope thisObject,
      final Vector args) {
    BlockScope localScope;
    localScope = callScope;

    // No caller scope means a new scope chained to parentScope; otherwise the caller's scope is
    // reused and thisObject is bound to it.
    if (localScope == null) {
      localScope = new BlockScope(owner, parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(owner, callScope, null);
    }

    localScope.bindArguments(MainScope.eventArgs, args);

    // window.location.assign("status.html")
    localScope.lookup("window").toObject().get("location").toObject()
        .get("assign")
        .call(new ArgList(owner, 1).append(new Value(owner, "status.html")));

    return owner.undefinedValue;
  }
}
