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
  HideMessageBoxFunction(ScriptWindow scope, Scope2 argGlobalScope) {
    super(scope, argGlobalScope, null);
    this.owner = scope;
  }

  public final Value call(final Scope2 argGlobalScope, final Scope argInvoker,
      final Vector argArguments) {
    Scope2 globalScope;
    globalScope = argGlobalScope;
    Scope2 localScope = null;

    if (globalScope == null) {
      globalScope = new Scope2(owner, parentScope);
    } else {
      globalScope = argGlobalScope;
      argInvoker.bind(owner, argGlobalScope, localScope);
    }

    globalScope.bindArguments(ScriptWindow.keyPressedKey, argArguments);

    globalScope.defineVariable("messageBox", globalScope.lookup("document")
        .toObject().getMember("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "messageBox"))));

    // hide the message box if it exists and is visible
    if (new Value(owner,
        owner.evaluateBinary(
            globalScope.lookup("messageBox"),
            owner.nullValue, 13).toBooleanValue().booleanValue() &&
        owner.evaluateBinary(
            globalScope.lookup("messageBox").toObject().getMember("style")
                .toObject().getMember("visibility"),
            new Value(owner, "visible"), 12).toBooleanValue().booleanValue())
        .toBooleanValue().booleanValue()) {
      globalScope.lookup("messageBox").toObject().getMember("style").toObject()
          .getMemberReference("visibility").assignString("hidden");
    }

    return owner.undefinedValue;
  }
}
