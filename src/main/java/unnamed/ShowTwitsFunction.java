/*
 * Renders one status into the element with id twits. It empties that element, then builds a div of
 * class message holding a user span (screen name, " @ ", time) and a text span, and appends it.
 * Each script step runs as scope lookups and property calls on script objects. The thrown
 * no-messages error and any other script error are caught and passed to showResponse, and the
 * function returns undefined.
 */
package unnamed;

import java.util.Vector;

/**
 * showJSONTWits(jsonTwits) of status.html: renders the single status object returned by update.json into #twits.
 */
final class ShowTwitsFunction extends NativeFunction {

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope newScope = null;
        // Called without a scope, as Value.call does, it gets a fresh scope under parentScope;
        // otherwise it runs in the caller's scope with thisObject bound.
        if(scope==null) {
            // create a new scope
            newScope = new BlockScope(mainEnv, parentScope);
        }
        else {
            newScope = scope;
            thisObject.bind(mainEnv, scope, null);
        }

        // bind the call arguments
        newScope.bindArguments(ScriptWindow.jsonTwitsArgs, args);
        try {
            newScope.define("feedDiv", newScope.lookup("document").toObject().get("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "twits" ))));
            // The list is cleared before the status is checked, so old entries are gone even when
            // nothing new is shown.
            while(newScope.lookup("feedDiv").toObject().get("hasChildNodes").call(null).booleanValue()) {
                newScope.lookup("feedDiv").toObject().get("removeChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("feedDiv").toObject().get("firstChild")));
            }
            // binaryOp operator 12 of jsonTwits and nullValue decides the throw; the error thrown
            // here reaches the catch below like any script error.
            if(mainEnv.binaryOp(newScope.lookup("jsonTwits"), mainEnv.nullValue, 12).toBooleanValue().booleanValue()) {
                throw new JsException(mainEnv, new Value(mainEnv, "There were no messages to display!" ));
            }
            newScope.define("status", newScope.lookup("jsonTwits"));
            newScope.define("msgdiv", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "div" ))));
            newScope.lookup("msgdiv").toObject().declare("className").assign( "message" );
            newScope.define("tmpTime", newScope.lookup("status").toObject().get("created_at"));
            // offset is the index of the first "+" in created_at and is used to cut the time text
            // short.
            newScope.define("offset", newScope.lookup("tmpTime").toObject().get("indexOf").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "+" ))));
            // When binaryOp operator 16 of offset and 0 is true, tmpTime becomes its prefix from 0
            // to binaryOp operator 22 of offset and 1.
            if(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 0L ), 16).toBooleanValue().booleanValue()) {
                newScope.lookup("tmpTime").assign(newScope.lookup("tmpTime").toObject().get("substring").call(new ArgList(mainEnv, 2).append(new Value(mainEnv, 0L )).append(mainEnv.binaryOp(newScope.lookup("offset"), new Value(mainEnv, 1L ), 22))));
            }
            newScope.define("userspan", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
            newScope.lookup("userspan").toObject().declare("className").assign( "user" );
            newScope.lookup("userspan").toObject().declare("textContent").assign( mainEnv.add(mainEnv.add(newScope.lookup("status").toObject().get("user").toObject().get("screen_name"), new Value(mainEnv, " @ " )), newScope.lookup("tmpTime")) );
            newScope.define("textspan", newScope.lookup("document").toObject().get("createElement").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "span" ))));
            newScope.lookup("textspan").toObject().declare("className").assign( "text" );
            newScope.lookup("textspan").toObject().declare("textContent").assign( newScope.lookup("status").toObject().get("text") );
            newScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("userspan")));
            newScope.lookup("msgdiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("textspan")));
            // The message div is appended only after both spans are in it.
            newScope.lookup("feedDiv").toObject().get("appendChild").call(new ArgList(mainEnv, 1).append(newScope.lookup("msgdiv")));
        } catch(JsException e) {
            // an error has occured
            BlockScope catchScope = new BlockScope(mainEnv, newScope);
            // The catch scope sits under newScope, so e is local to it while showResponse is still
            // found up the chain.
            catchScope.define("e", e.value);
            catchScope.lookup("showResponse").call(new ArgList(mainEnv, 1).append(catchScope.lookup("e")));
        }
        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    ShowTwitsFunction(ScriptWindow env, BlockScope parent) {
        super(env, parent, null);
        this.mainEnv = env;
    }

    private final ScriptWindow mainEnv;
}
