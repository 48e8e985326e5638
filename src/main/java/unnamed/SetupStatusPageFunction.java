/*
 * Native handler that picks the caller's scope or a new child of its parent scope and binds the
 * arguments to the name "event". It then calls the script function setupStatusPage with no
 * argument list and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SetupStatusPageFunction extends NativeFunction {
    private final ScriptWindow owner;

    SetupStatusPageFunction(ScriptWindow env, BlockScope parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value call(BlockScope callerScope, Scope thisObject, Vector args) {
        BlockScope localScope = null;

        // With a caller scope, the this object is bound into it instead of a new scope being
        // created.
        if (callerScope == null)
            localScope = new BlockScope(owner, super.parentScope);
        else {
            thisObject.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(ScriptWindow.eventArgs, args);
        localScope.lookup("setupStatusPage").call(null);
        return owner.undefinedValue;
    }
}
