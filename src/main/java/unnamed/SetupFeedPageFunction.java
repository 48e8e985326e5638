/*
 * Native handler that runs in the caller's scope, or a new one under its parent when there is no
 * caller. It binds the arguments to "event", calls the script function setupFeedPage without
 * arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SetupFeedPageFunction extends NativeFunction {
    private final Env owner;

    SetupFeedPageFunction(Env env, BlockScope parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value call(BlockScope callerScope, Scope thisObject, Vector args) {
        BlockScope localScope = null;

        if (callerScope == null)
            localScope = new BlockScope(owner, super.parentScope);
        else {
            thisObject.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(Env.eventArgs, args);
        localScope.lookup("setupFeedPage").call(null);
        return owner.undefinedValue;
    }
}
