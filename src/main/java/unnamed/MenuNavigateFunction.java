/*
 * Script event handler that sends the window to menu.html through window.location.assign, after
 * setting up its scope like the other handlers. Whatever assign returns is dropped, and undefined
 * is returned.
 */
package unnamed;

import java.util.Vector;

final class MenuNavigateFunction extends NativeFunction {
  /**
   * The page's script environment.
   */
  private final ScriptWindow owner;

  /**
   * @param env The page's script environment.
   */
  MenuNavigateFunction(ScriptWindow env, BlockScope parent) {
    super(env, parent, null);
    this.owner = env;
  }

  public final Value call(final BlockScope callScope, final Scope thisObject,
      final Vector args) {
    BlockScope localScope;
    localScope = callScope;

    // No caller scope means a new scope chained to parentScope; otherwise the caller's scope is
    // reused with thisObject bound to it.
    if (localScope == null) {
      localScope = new BlockScope(owner, parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(owner, callScope, null);
    }

    localScope.bindArguments(ScriptWindow.eventArgs, args);

    // window.location.assign("menu.html")
    localScope.lookup("window").toObject().get("location").toObject()
        .get("assign")
        .call(new ArgList(owner, 1).append(new Value(owner, "menu.html")));

    return owner.undefinedValue;
  }
}
