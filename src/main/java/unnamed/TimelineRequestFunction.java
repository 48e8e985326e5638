/*
 * Starts a request for a named timeline. It checks for credentials when authenticate is set,
 * clears the twits element, shows a wait status, prepares one shared xmlhttp object and shows an
 * Abort soft key. It then sends a GET for the timeline, with twitid and twitpwd as user and
 * password when they are set. timelineHandler receives the state changes; a script error resets
 * the soft key and goes to showResponse.
 */
package unnamed;

import java.util.Vector;

/**
 * getTimeline(timeline, authenticate) of feedpage.html: GET http://twitter.com/statuses/&lt;timeline&gt; with the
 * stored credentials where they are set; authenticate (the own timeline) requires them.
 */
final class TimelineRequestFunction extends NativeFunction {
    private final Env engine;

    TimelineRequestFunction(Env engine, BlockScope scope) {
        super(engine, scope, null);
        this.engine = engine;
    }

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope localScope;
        if (scope == null) {
            localScope = new BlockScope(engine, parentScope);
        } else {
            localScope = scope;
            thisObject.bind(engine, scope, null);
        }
        localScope.bindArguments(Env.timelineArgs, args);
        // apiName is found by lookup, so the assignment reaches whichever scope holds it.
        localScope.lookup("apiName").assign(localScope.lookup("timeline"));
        try {
            // Throws only when authenticate is true and binaryOp 12 of twitid and nullValue is
            // true; the Java && result is wrapped back into a script boolean.
            if (new Value(engine, localScope.lookup("authenticate").toBooleanValue().booleanValue() && engine.binaryOp(localScope.lookup("twitid"), engine.nullValue, 12).toBooleanValue().booleanValue()).toBooleanValue().booleanValue()) {
                throw new JsException(engine, new Value(engine, "You must register your Twitter account in the settings page first."));
            }
            localScope.define("feedDiv", localScope.lookup("document").toObject().get("getElementById").call(new ArgList(engine, 1).append(new Value(engine, "twits"))));
            localScope.lookup("feedDiv").toObject().declare("textContent").assign("");
            localScope.lookup("setStatusText").call(new ArgList(engine, 1).append(new Value(engine, "Fetching data please wait...")));
            // When binaryOp 12 of xmlhttp and nullValue is true a new object is built; otherwise
            // the pending request is aborted and the object reused.
            if (engine.binaryOp(localScope.lookup("xmlhttp"), engine.nullValue, 12).toBooleanValue().booleanValue()) {
                localScope.lookup("xmlhttp").assign(localScope.lookup("CMXMLHttpRequest").construct(null));
            } else {
                localScope.lookup("xmlhttp").toObject().get("abort").call(null);
            }
            localScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(engine.createObject(Env.labelProperties, new ArgList(engine, 2).append(new Value(engine, "Abort")).append(localScope.lookup("abortFeed"))));
            // The handler is set before open and send, so it is in place for every state change of
            // this request.
            localScope.lookup("xmlhttp").toObject().declare("onreadystatechange").assign(localScope.lookup("timelineHandler"));
            // Operator 13 of twitid and nullValue picks the four-argument open with user and
            // password over the two-argument one.
            if (engine.binaryOp(localScope.lookup("twitid"), engine.nullValue, 13).toBooleanValue().booleanValue()) {
                localScope.lookup("xmlhttp").toObject().get("open").call(new ArgList(engine, 4).append(new Value(engine, "GET")).append(engine.add(new Value(engine, "http://twitter.com/statuses/"), localScope.lookup("timeline"))).append(localScope.lookup("twitid")).append(localScope.lookup("twitpwd")));
            } else {
                localScope.lookup("xmlhttp").toObject().get("open").call(new ArgList(engine, 2).append(new Value(engine, "GET")).append(engine.add(new Value(engine, "http://twitter.com/statuses/"), localScope.lookup("timeline"))));
            }
            localScope.lookup("xmlhttp").toObject().get("send").call(new ArgList(engine, 1).append(engine.nullValue));
        } catch (JsException exception) {
            BlockScope errorScope = new BlockScope(engine, localScope);
            errorScope.define("e", exception.value);
            // The soft key may already show Abort when the error comes, so it is cleared before
            // the message.
            errorScope.lookup("window").toObject().get("softKeyBar").toObject().declare("rightSoftKey").assign(engine.nullValue);
            errorScope.lookup("showResponse").call(new ArgList(engine, 1).append(errorScope.lookup("e")));
        }
        return engine.undefinedValue;
    }
}
