/*
 * Script key handler that reads the element with id "messageBox" into a local variable and runs
 * two comparisons on it. When both hold, it sets the element's style.visibility to "hidden"; it
 * always returns undefined.
 */
package unnamed;

import java.util.Vector;

final class HideMessageBoxFunction extends NativeFunction {
  /**
   * The page's script environment.
   */
  private final ScriptWindow owner;

  /**
   * @param env The page's script environment.
   */
  HideMessageBoxFunction(ScriptWindow env, BlockScope parent) {
    super(env, parent, null);
    this.owner = env;
  }

  public final Value call(final BlockScope callScope, final Scope thisObject,
      final Vector args) {
    BlockScope localScope;
    localScope = callScope;

    // With no caller scope, a fresh scope chained to parentScope is built; otherwise the caller's
    // scope is reused and thisObject is bound into it.
    if (localScope == null) {
      localScope = new BlockScope(owner, parentScope);
    } else {
      localScope = callScope;
      thisObject.bind(owner, callScope, null);
    }

    // Arguments are bound under keyPressedArgs, not the eventArgs list that the navigation
    // handlers in this package use.
    localScope.bindArguments(ScriptWindow.keyPressedArgs, args);

    localScope.define("messageBox", localScope.lookup("document")
        .toObject().get("getElementById")
        .call(new ArgList(owner, 1).append(new Value(owner, "messageBox"))));

    // hide the message box if it exists and is visible
    if (new Value(owner,
        owner.binaryOp(
            localScope.lookup("messageBox"),
            owner.nullValue, 13).toBooleanValue().booleanValue() &&
        owner.binaryOp(
            localScope.lookup("messageBox").toObject().get("style")
                .toObject().get("visibility"),
            new Value(owner, "visible"), 12).toBooleanValue().booleanValue())
        .toBooleanValue().booleanValue()) {
      // Reached only when both comparisons hold. Java's && skips the style.visibility read when
      // the comparison with null fails, and the combined Java boolean is wrapped in a script Value
      // and converted back.
      localScope.lookup("messageBox").toObject().get("style").toObject()
          .declare("visibility").assign("hidden");
    }

    return owner.undefinedValue;
  }
}
