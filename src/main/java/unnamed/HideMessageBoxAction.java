package unnamed;

import java.util.Vector;

/**
 * Defines a native ECMA function, which hides the message box.
 *
 */
final class HideMessageBoxAction extends NativeFunction {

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
        newScope.setArguments(Env.HIDE_MESSAGE_BOX_ARGS, args);
        Value val0 = newScope.get("document").asScope().getGlobal("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "messageBox" )));
        newScope.set("messageBox", val0);
        if(new Value(mainEnv, mainEnv.compare(newScope.get("messageBox"), mainEnv.nullValue, 13).copy().asBoolean() && mainEnv.compare(newScope.get("messageBox").asScope().getGlobal("style").asScope().getGlobal("visibility"), new Value(mainEnv, "visible" ), 12).copy().asBoolean()).copy().asBoolean()) {
            newScope.get("messageBox").asScope().getGlobal("style").asScope().declare("visibility").assign("hidden" );
        }

        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    HideMessageBoxAction(Env env, Scope2 p) {
        super(env, p, null);
        this.mainEnv = env;
    }

    private final Env mainEnv;
} // End of HideMessageBoxAction.java class
