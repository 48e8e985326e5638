package unnamed;

import java.util.Vector;

final class HideMessageBoxFunction extends NativeFunction {
  /**
   * The scope to which this function is bound.
   */
  private final ScriptWindow owner;

  /**
   * @param scope The scope to which this function is bound.
   */
  HideMessageBoxFunction(ScriptWindow scope, BlockScope argGlobalScope) {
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

    globalScope.bindArguments(ScriptWindow.keyPressedArgs, argArguments);

    globalScope.define("messageBox", globalScope.lookup("document")
        .toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "messageBox"))));

    // hide the message box if it exists and is visible
    if (new Value(owner,
        owner.binaryOp(
            globalScope.lookup("messageBox"),
            owner.nullValue, 13).toBooleanValue().booleanValue() &&
        owner.binaryOp(
            globalScope.lookup("messageBox").toObject().get("style")
                .toObject().get("visibility"),
            new Value(owner, "visible"), 12).toBooleanValue().booleanValue())
        .toBooleanValue().booleanValue()) {
      globalScope.lookup("messageBox").toObject().get("style").toObject()
          .declare("visibility").assign("hidden");
    }

    return owner.undefinedValue;
  }
}
