package unnamed;

import java.util.Vector;

/**
 * Defines a native ECMA function, which renders the message feed.
 *
 */
final class FeedRenderer extends NativeFunction {

    public final Value execute(Scope2 scope, Scope retValue, Vector args) {
        Scope2 newScope = null;
        if(scope==null) {
            // create a new scope
            newScope = new Scope2(mainEnv, parentScope);
        }
        else {
            newScope = scope;
            retValue.init(mainEnv, scope, null);
        }

        // bind the call arguments
        newScope.setArguments(Env.FEED_RENDERER_ARGS, args);
        {
            try {
                newScope.get("setStatusText").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "parsing Twitter data ..." )));
                Value val1 = newScope.get("document").asScope().getGlobal("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "twits" )));
                newScope.set("feedDiv", val1);
                while(newScope.get("feedDiv").asScope().getGlobal("hasChildNodes").call((Vector)null).asBoolean()) {
                    newScope.get("feedDiv").asScope().getGlobal("removeChild").call(new ArgList(mainEnv, 1).append(newScope.get("feedDiv").asScope().getGlobal("firstChild")));
                }
                if(new Value(mainEnv, mainEnv.compare(newScope.get("jsonTwits"), mainEnv.nullValue, 12).copy().asBoolean() || mainEnv.compare(newScope.get("jsonTwits").asScope().getGlobal("length"), new Value(mainEnv, 0L ), 12).copy().asBoolean()).copy().asBoolean()) {
                    throw new ScriptException2(mainEnv, new Value(mainEnv, "There were no messages to display!" ));
                }
                newScope.set("counter", 0L);
                {
                    while(mainEnv.compare(newScope.get("counter"), newScope.get("jsonTwits").asScope().getGlobal("length"), 14).asBoolean()) {
                        newScope.set("status", newScope.get("jsonTwits").asScope().resolve(newScope.get("counter")));
                        Value val4 = newScope.get("document").asScope().getGlobal("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "div" )));
                        newScope.set("msgdiv", val4);
                        newScope.get("msgdiv").asScope().declare("className").assign( "message" );
                        Value val6 = newScope.get("status").asScope().getGlobal("created_at");
                        newScope.set("tmpTime", val6);
                        Value val7 = newScope.get("tmpTime").asScope().getGlobal("indexOf").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "+" )));
                        newScope.set("offset", val7);
                        if(mainEnv.compare(newScope.get("offset"), new Value(mainEnv, 0L ), 16).copy().asBoolean()) {
                            newScope.reference("tmpTime").assign(newScope.get("tmpTime").asScope().getGlobal("substring").call(new ArgList(mainEnv, 2).append(new Value(mainEnv, 0L )).append(mainEnv.calculate(newScope.get("offset"), new Value(mainEnv, 1L ), 22))));
                        }
                        Value val9 = newScope.get("document").asScope().getGlobal("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" )));
                        newScope.set("userspan", val9);
                        newScope.get("userspan").asScope().declare("className").assign( "user" );
                        newScope.get("userspan").asScope().declare("textContent").assign( mainEnv.add(mainEnv.add(newScope.get("status").asScope().getGlobal("user").asScope().getGlobal("screen_name"), new Value(mainEnv, " @ " )), newScope.get("tmpTime")) );
                        Value val12 = newScope.get("document").asScope().getGlobal("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" )));
                        newScope.set("textspan", val12);
                        newScope.get("textspan").asScope().declare("className").assign( "text" );
                        newScope.get("textspan").asScope().declare("textContent").assign( newScope.get("status").asScope().getGlobal("text") );
                        newScope.get("msgdiv").asScope().getGlobal("appendChild").call(new ArgList(mainEnv, 1).append(newScope.get("userspan")));
                        newScope.get("msgdiv").asScope().getGlobal("appendChild").call(new ArgList(mainEnv, 1).append(newScope.get("textspan")));
                        newScope.get("feedDiv").asScope().getGlobal("appendChild").call(new ArgList(mainEnv, 1).append(newScope.get("msgdiv")));
                        mainEnv.increment(newScope.get("counter"), 2);
                    }
                }
            } catch(ScriptException2 e) {
                // an error has occured
                Scope2 callScope = newScope;
                newScope = new Scope2(mainEnv, callScope);
                newScope.set("e", e.value);
                try {
                    newScope.get("showResponse").call(new ArgList(mainEnv, 1).append(newScope.get("e")));
                    newScope = callScope;
                } catch(Throwable ee) {
                    newScope = callScope;
                    throw ee;
                }

            }
        }
        {
            newScope.get("setStatusText").call(new ArgList(mainEnv, 1).append(mainEnv.add(mainEnv.add(newScope.get("apiName"), new Value(mainEnv, " updated: " )), newScope.get("Date").invoke(null))));
        }
        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    FeedRenderer(Env env, Scope2 p) {
        super(env, p, null);
        this.mainEnv = env;
    }

    private final Env mainEnv;
} // End of FeedRenderer.java class
