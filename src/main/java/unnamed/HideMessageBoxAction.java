/*
 * Hides the element with id messageBox as a native script function, binding its scope and
 * arguments the same way FeedRenderer does.
 */
package unnamed;

import java.util.Vector;

/**
 * Defines a native ECMA function, which hides the message box.
 *
 */
final class HideMessageBoxAction extends NativeFunction {

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope newScope = null;
        if(scope==null) {
            // create a new scope
            newScope = new BlockScope(mainEnv, parentScope);
        }
        else {
            newScope = scope;
            thisObject.bind(mainEnv, scope, null);
        }

        // bind the call arguments
        newScope.bindArguments(Env.HIDE_MESSAGE_BOX_ARGS, args);
        newScope.define("messageBox", newScope.lookup("document").toObject().get("getElementById").call(new ArgList(mainEnv, 1).append(new Value(mainEnv, "messageBox" ))));
        // The style changes only when binaryOp code 13 of the element against null and binaryOp
        // code 12 of its style.visibility against "visible" are both true; otherwise nothing
        // changes and undefined is returned.
        if(new Value(mainEnv, mainEnv.binaryOp(newScope.lookup("messageBox"), mainEnv.nullValue, 13).toPrimitive().booleanValue() && mainEnv.binaryOp(newScope.lookup("messageBox").toObject().get("style").toObject().get("visibility"), new Value(mainEnv, "visible" ), 12).toPrimitive().booleanValue()).toPrimitive().booleanValue()) {
            newScope.lookup("messageBox").toObject().get("style").toObject().declare("visibility").assign("hidden" );
        }

        // return a default, "undefined" value
        return mainEnv.undefinedValue;
    }

    HideMessageBoxAction(Env env, BlockScope parent) {
        super(env, parent, null);
        this.mainEnv = env;
    }

    private final Env mainEnv;
} // End of HideMessageBoxAction.java class
