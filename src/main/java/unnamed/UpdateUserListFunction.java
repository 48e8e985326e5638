/*
 * Runs a script function natively. It binds the incoming arguments to the names in
 * GlobalScope.eventArgs, calls the script function updateUserList with no arguments, discards its
 * result and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class UpdateUserListFunction extends NativeFunction {

    private final GlobalScope engine;

    private final BlockScope scope;

    UpdateUserListFunction(GlobalScope engine, BlockScope scope) {
        super(engine, scope, null);
        this.engine = engine;
        this.scope = scope;
    }

    /**
     * The call method.
     */
    public final Value call(BlockScope nestedScope, Scope thisObject, Vector args) {
        BlockScope callScope;
        // If no nested scope is given, a new block scope under the captured one is created.
        // Otherwise the caller's scope is reused and thisObject is bound to it.
        if (nestedScope == null)
            callScope = new BlockScope(engine, scope);
        else {
            callScope = nestedScope;
            thisObject.bind(engine, nestedScope, null);
        }

        callScope.bindArguments(GlobalScope.eventArgs, args);
        callScope.lookup("updateUserList").call(null);

        return engine.undefinedValue;
    }
}
