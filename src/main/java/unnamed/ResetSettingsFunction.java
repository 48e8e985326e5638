/*
 * A native script function that looks up resetSettings in its scope, calls it with no arguments,
 * and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class ResetSettingsFunction extends NativeFunction {

    private final GlobalScope owner;

    ResetSettingsFunction(GlobalScope owner, BlockScope parent) {
        super(owner, parent, null);
        this.owner = owner;
    }

    /**
     * Called without a scope, it uses a new BlockScope under parentScope. Otherwise it binds
     * thisObject to the caller's scope and reuses that scope. The parameter names come from
     * GlobalScope.eventArgs.
     */
    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope local;
        if (scope == null) {
            local = new BlockScope(owner, parentScope);
        } else {
            local = scope;
            thisObject.bind(owner, scope, null);
        }
        local.bindArguments(GlobalScope.eventArgs, args);
        local.lookup("resetSettings").call(null);
        return owner.undefinedValue;
    }
}
