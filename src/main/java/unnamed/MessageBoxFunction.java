package unnamed;

import java.util.Vector;

/**
 * Native form of a script function that shows a message. It binds the call arguments under
 * PageScope.messageArgs and fetches the element with id messageBox. When the binary operation with
 * code 46 between message and null is true, it writes the text into that element and makes it
 * visible; otherwise it passes the message to window.alert. Without a caller scope it runs in a
 * fresh block scope under its defining scope.
 */
final class MessageBoxFunction extends NativeFunction {
    private final PageScope engine;

    MessageBoxFunction(PageScope engine, BlockScope scope) {
        super(engine, scope, null);
        this.engine = engine;
    }

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope localScope;
        if (scope == null) {
            localScope = new BlockScope(engine, this.parentScope);
        } else {
            localScope = scope;
            thisObject.bind(engine, scope, null);
        }
        localScope.bindArguments(PageScope.messageArgs, args);
        localScope.define("messageBox", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "messageBox"))));
        if (engine.binaryOp(localScope.lookup("message"), engine.nullValue, 46).toPrimitive().toBoolean()) {
            localScope.lookup("messageBox").toObject().declare("textContent").assign(localScope.lookup("message"));
            localScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("visible");
        } else {
            localScope.lookup("window").toObject().get("alert").call(new ArgList(engine, 1).append(localScope.lookup("message")));
        }
        return engine.undefinedValue;
    }
}
