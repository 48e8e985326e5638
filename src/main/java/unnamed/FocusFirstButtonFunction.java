package unnamed;

import java.util.Vector;

final class FocusFirstButtonFunction extends NativeFunction {
  /**
   * The scope to which this function is bound.
   */
  private final MainScope owner;

  /**
   * @param scope The scope to which this function is bound.
   */
  FocusFirstButtonFunction(MainScope scope, BlockScope argGlobalScope) {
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

    globalScope.bindArguments(MainScope.eventArgs, argArguments);

    // document.getElementById("firstbutton").focus()
    globalScope.lookup("document").toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "firstbutton")))
        .toObject().get("focus").call(null);

    return owner.undefinedValue;
  }
}
