package unnamed;

import java.util.Vector;

final class MessageBoxFunction extends NativeFunction {
    private final PageScope engine;

    MessageBoxFunction(PageScope engine, Scope2 scope) {
        super(engine, scope, null);
        this.engine = engine;
    }

    public final Value invoke(Scope2 scope, Scope callerScope, Vector args) {
        Object o = null;
        Scope2 localScope;
        if (scope == null) {
            localScope = new Scope2(engine, this.scope);
        } else {
            localScope = scope;
            callerScope.bind(engine, scope, null);
        }
        localScope.declare(PageScope.messageProperty, args);
        localScope.put("messageBox", localScope.get("document").toObject().getProperty("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "messageBox"))));
        if (engine.evaluate(localScope.get("message"), engine.nullValue, 46).toPrimitive().toBoolean()) {
            localScope.get("messageBox").toObject().getPropertyRef("textContent").assign(localScope.get("message"));
            localScope.get("messageBox").toObject().getProperty("style").toObject().getPropertyRef("visibility").assign("visible");
        } else {
            localScope.get("window").toObject().getProperty("alert").call(new ArgList(engine, 1).append(localScope.get("message")));
        }
        return engine.undefinedValue;
    }
}
