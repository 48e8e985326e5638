/*
 * Runs the feed-rendering script as native code: it empties the element with id "twits", then
 * builds one message div per entry of the script variable jsonTwits, each holding a user span and
 * a text span. Every script value is reached by name through the scope chain, and progress is
 * reported through the script functions setStatusText and showResponse. A script error raised
 * while rendering, including the one for empty data, is passed to showResponse, and a final status
 * line is then set.
 */
package unnamed;

import java.util.Vector;

/**
 * Defines a native ECMA function, which renders the message feed.
 *
 */
final class FeedRenderer extends NativeFunction {

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope newScope = null;
        // With no caller scope a fresh block scope is made under the function's parent scope;
        // otherwise the caller's scope is reused and thisObject is bound to it.
        if(scope==null) {
            // create a new scope
            newScope = new BlockScope(mainEnv, parentScope);
        }
        else {
            newScope = scope;
            thisObject.bind(mainEnv, scope, null);
        }

        // bind the call arguments
        newScope.bindArguments(Env.FEED_RENDERER_ARGS, args);
        {
            try {
                newScope.lookup("setStatusText").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "parsing Twitter data ..." )));
                newScope.define("feedDiv", newScope.lookup("document").toObject().get("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "twits" ))));
                // Removes the first child until hasChildNodes reports false, so the container is
                // empty before new entries are added.
                while(newScope.lookup("feedDiv").toObject().get("hasChildNodes").call(null).booleanValue()) {
                    newScope.lookup("feedDiv").toObject().get("removeChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("feedDiv").toObject().get("firstChild")));
                }
                // Two binaryOp code 12 tests, jsonTwits against null and its length against 0, are
                // joined with a Java or; a true result raises a JsException that the catch below
                // reports.
                if(new Value(mainEnv, mainEnv.binaryOp(newScope.lookup("jsonTwits"), mainEnv.nullValue, 12).toPrimitive().booleanValue() || mainEnv.binaryOp(newScope.lookup("jsonTwits").toObject().get("length"), new Value(mainEnv, 0L ), 12).toPrimitive().booleanValue()).toPrimitive().booleanValue()) {
                    throw new JsException(mainEnv, new Value(mainEnv, "There were no messages to display!" ));
                }
                newScope.define("counter", 0L);
                {
                    // Loops while binaryOp code 14 of counter and the array length is true;
                    // unaryOp code 2 advances counter at the end of each pass.
                    while(mainEnv.binaryOp(newScope.lookup("counter"), newScope.lookup("jsonTwits").toObject().get("length"), 14).booleanValue()) {
                        newScope.define("status", newScope.lookup("jsonTwits").toObject().resolve(newScope.lookup("counter")));
                        newScope.define("msgdiv", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "div" ))));
                        newScope.lookup("msgdiv").toObject().declare("className").assign( "message" );
                        newScope.define("tmpTime", newScope.lookup("status").toObject().get("created_at"));
                        newScope.define("offset", newScope.lookup("tmpTime").toObject().get("indexOf").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "+" ))));
                        // When binaryOp code 16 of the '+' position and 0 is true, tmpTime is cut
                        // to its substring from 0 to binaryOp code 22 of that position and 1.
                        if(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 0L ), 16).toPrimitive().booleanValue()) {
                            newScope.lookup("tmpTime").assign(newScope.lookup("tmpTime").toObject().get("substring").call(new ArgList(mainEnv, 2).append(new Value(mainEnv, 0L )).append(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 1L ), 22))));
                        }
                        newScope.define("userspan", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
                        newScope.lookup("userspan").toObject().declare("className").assign( "user" );
                        // The user text joins screen_name, " @ " and the possibly shortened time.
                        newScope.lookup("userspan").toObject().declare("textContent").assign( mainEnv.add(mainEnv.add(newScope.lookup("status").toObject().get("user").toObject().get("screen_name"), new Value(mainEnv, " @ " )), newScope.lookup("tmpTime")) );
                        newScope.define("textspan", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
                        newScope.lookup("textspan").toObject().declare("className").assign( "text" );
                        newScope.lookup("textspan").toObject().declare("textContent").assign( newScope.lookup("status").toObject().get("text") );
                        newScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("userspan")));
                        newScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("textspan")));
                        newScope.lookup("feedDiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("msgdiv")));
                        mainEnv.unaryOp(newScope.lookup("counter"), 2);
                    }
                }
            } catch(JsException e) {
                // an error has occured
                BlockScope callScope = newScope;
                // The error value is bound as e in a child scope; newScope returns to the call
                // scope whether showResponse returns or throws, and a throw from it propagates.
                newScope = new BlockScope(mainEnv, callScope);
                newScope.define("e", e.value);
                try {
                    newScope.lookup("showResponse").call(new ArgList(mainEnv, 1).append(newScope.lookup("e")));
                    newScope = callScope;
                } catch(Throwable ee) {
                    newScope = callScope;
                    throw ee;
                }

            }
        }
        {
            // Runs after normal completion and after a handled error, joining apiName, " updated:
            // " and the result of calling Date.
            newScope.lookup("setStatusText").call(new ArgList(mainEnv, 1).append(mainEnv.add(mainEnv.add(newScope.lookup("apiName"), new Value(mainEnv, " updated: " )), newScope.lookup("Date").call(null))));
        }
        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    FeedRenderer(Env env, BlockScope parent) {
        super(env, parent, null);
        this.mainEnv = env;
    }

    private final Env mainEnv;
} // End of FeedRenderer.java class
