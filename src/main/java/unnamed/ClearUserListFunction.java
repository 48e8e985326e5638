/*
 * Native click handler. It runs in the caller's scope, or in a new one under its parent scope when
 * there is none, and binds the arguments to the single name "event". It then calls whatever the
 * scope chain holds for clearUserList and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class ClearUserListFunction extends NativeFunction {
    private final GlobalScope owner;

    ClearUserListFunction(GlobalScope env, BlockScope parent) {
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

        localScope.bindArguments(GlobalScope.eventArgs, args);
        // Passing null supplies no argument list to the called function.
        localScope.lookup("clearUserList").call(null);
        return this.owner.undefinedValue;
    }
}
