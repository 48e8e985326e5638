/*
 * Compiled body of keyDivert(keyPressed). It binds keyPressed and looks up the messageBox element
 * through document.getElementById. When that result is not null and its style.visibility equals
 * visible, it sets the visibility to hidden. The result is always undefined.
 */
package unnamed;

import java.util.Vector;

/** keyDivert(keyPressed): hides the message box if it exists and is visible (any page). */
final class KeyDivertFunction extends NativeFunction {
  private static final String[] keyPressedArgs = new String[] { "keyPressed" };

  private final Environment owner;

  KeyDivertFunction(Environment owner, BlockScope parent) {
    super(owner, parent, null);
    this.owner = owner;
  }

  public final Value call(BlockScope callerScope, Scope thisObject, Vector args) {
    BlockScope localScope;

    if (callerScope == null) {
      localScope = new BlockScope(owner, parentScope);
    } else {
      localScope = callerScope;
      thisObject.bind(owner, callerScope, null);
    }

    localScope.bindArguments(keyPressedArgs, args);

    // messageBox is defined in the local scope, so every call looks the element up afresh and sees
    // a box added or removed since the last key.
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
      // Reached only when both loose tests pass: operator 13 is != against null and operator 12 is
      // == against visible. Java's && skips the style read when the first test fails, so a missing
      // box never has its style touched.
      localScope.lookup("messageBox").toObject().get("style").toObject()
          .declare("visibility").assign("hidden");
    }

    return owner.undefinedValue;
  }
}
