/*
 * Shared body of one-line event handlers. Each call gets a local scope and binds its first
 * argument to the name event. It then looks up the function named by target in that scope, calls
 * it with no arguments and returns undefined.
 */
package unnamed;

import java.util.Vector;

/** Base of the compiled one-line handlers "function (event) { target(); }". */
abstract class ForwardingFunction extends NativeFunction {
    private static final String[] eventArgs = new String[] { "event" };

    private final String target;

    ForwardingFunction(Environment env, BlockScope parent, String target) {
        super(env, parent, null);
        this.target = target;
    }

    public final Value call(BlockScope callerScope, Scope thisObj, Vector args) {
        BlockScope localScope = null;

        if (callerScope == null)
            localScope = new BlockScope(environment, super.parentScope);
        else {
            thisObj.bind(environment, localScope = callerScope, null);
        }

        localScope.bindArguments(eventArgs, args);
        // The target is resolved by name on every call, so redefining that global changes what the
        // handler runs. The handler's own arguments are not passed on.
        localScope.lookup(target).call(null);
        return environment.undefinedValue;
    }
}
