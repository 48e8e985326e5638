package unnamed;

import java.util.Vector;

final class UserLookupHandler extends NativeFunction {
    private final PageScope engine;

    UserLookupHandler(PageScope engine, Scope2 scope) {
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
        localScope.declare(null, args);
        localScope.put("uid", localScope.get("document").toObject().getProperty("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "userid"))).toObject().getProperty("value"));
        if (new Value(engine, engine.evaluate(localScope.get("uid"), engine.nullValue, 12).toPrimitive().toBoolean() || engine.evaluate(localScope.get("uid").toObject().getProperty("length"), new Value(engine, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
            return localScope.get("showResponse").call(new ArgList(engine, 1).append(new Value(engine, "You must enter a user id to lookup")));
        }
        localScope.get("addUser").call(new ArgList(engine, 2).append(localScope.get("uid")).append(engine.emptyValue));
        try {
            localScope.put("feedDiv", localScope.get("document").toObject().getProperty("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "twits"))));
            localScope.get("feedDiv").toObject().getPropertyRef("textContent").assign("");
            localScope.get("setStatusText").call(new ArgList(engine, 1).append(new Value(engine, "Fetching data please wait...")));
            if (engine.evaluate(localScope.get("xmlhttp"), engine.nullValue, 12).toPrimitive().toBoolean()) {
                localScope.getRef("xmlhttp").assign(localScope.get("CMXMLHttpRequest").construct(null));
            } else {
                localScope.get("xmlhttp").toObject().getProperty("abort").call((Vector)null);
            }
            localScope.get("window").toObject().getProperty("softKeyBar").toObject().getPropertyRef("rightSoftKey").assign(engine.invokeMethod(PageScope.labelProperties, new ArgList(engine, 2).append(new Value(engine, "Abort")).append(localScope.get("abortFeed"))));
            localScope.get("xmlhttp").toObject().getPropertyRef("onreadystatechange").assign(localScope.get("timelineHandler"));
            localScope.get("xmlhttp").toObject().getProperty("open").call(new ArgList(engine, 2).append(new Value(engine, "GET")).append(engine.add(engine.add(new Value(engine, "http://twitter.com/statuses/user_timeline/"), localScope.get("uid")), new Value(engine, ".json"))));
            localScope.get("xmlhttp").toObject().getProperty("send").call(new ArgList(engine, 1).append(engine.nullValue));
        } catch (ScriptException2 exception) {
            Scope2 errorScope;
            (errorScope = new Scope2(engine, localScope)).put("e", exception.value);
            try {
                errorScope.get("window").toObject().getProperty("softKeyBar").toObject().getPropertyRef("rightSoftKey").assign(engine.nullValue);
                errorScope.get("showResponse").call(new ArgList(engine, 1).append(errorScope.get("e")));
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return engine.undefinedValue;
    }
}
