/*
 * Native script function behind a user lookup. It reads the value of the element with id userid
 * and rejects that value when either binary operation with code 12 is true: the value against
 * null, or its length against 0. An accepted id is recorded with addUser. The function then
 * empties the element with id twits and starts a GET through the page's xmlhttp object, with
 * timelineHandler as onreadystatechange and the right soft key set to an Abort label tied to
 * abortFeed. A JsException raised while setting up the request is caught and reported through
 * showResponse.
 */
package unnamed;

import java.util.Vector;

final class UserLookupHandler extends NativeFunction {
    private final PageScope engine;

    UserLookupHandler(PageScope engine, BlockScope scope) {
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
        localScope.bindArguments(null, args);
        localScope.define("uid", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "userid"))).toObject().get("value"));
        // On rejection the result of showResponse is returned and nothing else runs.
        if (new Value(engine, engine.binaryOp(localScope.lookup("uid"), engine.nullValue, 12).toPrimitive().toBoolean() || engine.binaryOp(localScope.lookup("uid").toObject().get("length"), new Value(engine, 0L), 12).toPrimitive().toBoolean()).toPrimitive().toBoolean()) {
            return localScope.lookup("showResponse").call(new ArgList(engine, 1).append(new Value(engine, "You must enter a user id to lookup")));
        }
        localScope.lookup("addUser").call(new ArgList(engine, 2).append(localScope.lookup("uid")).append(engine.emptyValue));
        try {
            localScope.define("feedDiv", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "twits"))));
            localScope.lookup("feedDiv").toObject().declare("textContent").assign("");
            localScope.lookup("setStatusText").call(new ArgList(engine, 1).append(new Value(engine, "Fetching data please wait...")));
            // One xmlhttp object is shared across lookups. It is created on first use, judged by
            // operation 12 against null; otherwise abort is called on the earlier request before
            // the object is reused.
            if (engine.binaryOp(localScope.lookup("xmlhttp"), engine.nullValue, 12).toPrimitive().toBoolean()) {
                localScope.lookup("xmlhttp").assign(localScope.lookup("CMXMLHttpRequest").construct(null));
            } else {
                localScope.lookup("xmlhttp").toObject().get("abort").call(null);
            }
            localScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(engine.createObject(PageScope.labelProperties, new ArgList(engine, 2).append(new Value(engine, "Abort")).append(localScope.lookup("abortFeed"))));
            // The handler is attached before open and send, so it is in place for every state
            // change of this request.
            localScope.lookup("xmlhttp").toObject().declare("onreadystatechange").assign(localScope.lookup("timelineHandler"));
            // The request url joins a fixed prefix, the uid and ".json" through the engine's add.
            localScope.lookup("xmlhttp").toObject().get("open").call(new ArgList(engine, 2).append(new Value(engine, "GET")).append(engine.add(engine.add(new Value(engine, "http://twitter.com/statuses/user_timeline/"), localScope.lookup("uid")), new Value(engine, ".json"))));
            localScope.lookup("xmlhttp").toObject().get("send").call(new ArgList(engine, 1).append(engine.nullValue));
        } catch (JsException exception) {
            // The thrown value is bound as e in a child scope, and the soft key is cleared before
            // the error is shown.
            BlockScope errorScope = new BlockScope(engine, localScope);
            errorScope.define("e", exception.value);
            errorScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(engine.nullValue);
            errorScope.lookup("showResponse").call(new ArgList(engine, 1).append(errorScope.lookup("e")));
        }
        return engine.undefinedValue;
    }
}
