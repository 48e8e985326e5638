package unnamed;

import java.util.Vector;

final class MenuNavigateFunction extends NativeFunction {
  /**
   * The scope to which this function is bound.
   */
  private final ScriptWindow owner;

  /**
   * @param scope The scope to which this function is bound.
   */
  MenuNavigateFunction(ScriptWindow scope, BlockScope argGlobalScope) {
    super(scope, argGlobalScope, null);
    this.owner = scope;
  }

  public final Value call(final BlockScope argGlobalScope, final Scope argInvoker,
      final Vector argArguments) {
    BlockScope globalScope;
    globalScope = argGlobalScope;
    BlockScope localScope = null;

    if (globalScope == null) {
      globalScope = new BlockScope(owner, parentScope);
    } else {
      globalScope = argGlobalScope;
      argInvoker.bind(owner, argGlobalScope, localScope);
    }

    globalScope.bindArguments(ScriptWindow.eventArgs, argArguments);

    // window.location.assign("menu.html")
    globalScope.lookup("window").toObject().get("location").toObject()
        .get("assign")
        .call(new ArgList(owner, 1).append(new Value(owner, "menu.html")));

    return owner.undefinedValue;
  }
}
