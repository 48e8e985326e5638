package unnamed;

import java.util.Vector;

/**
 * showJSONTWits(jsonTwits) of status.html: renders the single status object returned by update.json into #twits.
 */
final class ShowTwitsFunction extends NativeFunction {

    public final Value invoke(Scope2 scope, Scope retValue, Vector args) {
        Scope2 newScope = null;
        if(scope==null) {
            // create a new scope
            newScope = new Scope2(mainEnv, parentScope);
        }
        else {
            newScope = scope;
            retValue.bind(mainEnv, scope, null);
        }

        // bind the call arguments
        newScope.bindArguments(ScriptWindow.jsonTwitsKey, args);
        try {
            newScope.declare("feedDiv", newScope.lookup("document").toObject().getMember("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "twits" ))));
            while(newScope.lookup("feedDiv").toObject().getMember("hasChildNodes").call((Vector)null).booleanValue()) {
                newScope.lookup("feedDiv").toObject().getMember("removeChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("feedDiv").toObject().getMember("firstChild")));
            }
            if(mainEnv.binaryOp(newScope.lookup("jsonTwits"), mainEnv.nullValue, 12).toBooleanValue().booleanValue()) {
                throw new ScriptException2(mainEnv, new Value(mainEnv, "There were no messages to display!" ));
            }
            newScope.declare("status", newScope.lookup("jsonTwits"));
            newScope.declare("msgdiv", newScope.lookup("document").toObject().getMember("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "div" ))));
            newScope.lookup("msgdiv").toObject().memberRef("className").assign( "message" );
            newScope.declare("tmpTime", newScope.lookup("status").toObject().getMember("created_at"));
            newScope.declare("offset", newScope.lookup("tmpTime").toObject().getMember("indexOf").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "+" ))));
            if(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 0L ), 16).toBooleanValue().booleanValue()) {
                newScope.reference("tmpTime").assign(newScope.lookup("tmpTime").toObject().getMember("substring").call(new ArgList(mainEnv, 2).append(new Value(mainEnv, 0L )).append(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 1L ), 22))));
            }
            newScope.declare("userspan", newScope.lookup("document").toObject().getMember("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
            newScope.lookup("userspan").toObject().memberRef("className").assign( "user" );
            newScope.lookup("userspan").toObject().memberRef("textContent").assign( mainEnv.add(mainEnv.add(newScope.lookup("status").toObject().getMember("user").toObject().getMember("screen_name"), new Value(mainEnv, " @ " )), newScope.lookup("tmpTime")) );
            newScope.declare("textspan", newScope.lookup("document").toObject().getMember("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
            newScope.lookup("textspan").toObject().memberRef("className").assign( "text" );
            newScope.lookup("textspan").toObject().memberRef("textContent").assign( newScope.lookup("status").toObject().getMember("text") );
            newScope.lookup("msgdiv").toObject().getMember("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("userspan")));
            newScope.lookup("msgdiv").toObject().getMember("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("textspan")));
            newScope.lookup("feedDiv").toObject().getMember("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("msgdiv")));
        } catch(ScriptException2 e) {
            // an error has occured
            Scope2 catchScope = new Scope2(mainEnv, newScope);
            catchScope.declare("e", e.value);
            catchScope.lookup("showResponse").call(new ArgList(mainEnv, 1).append(catchScope.lookup("e")));
        }
        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    ShowTwitsFunction(ScriptWindow env, Scope2 p) {
        super(env, p, null);
        this.mainEnv = env;
    }

    private final ScriptWindow mainEnv;
}
