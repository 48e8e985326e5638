package unnamed;

import java.util.Vector;

final class ClearUserListFunction extends NativeFunction {
    private final GlobalScope globalScope;

    ClearUserListFunction(GlobalScope env, BlockScope parent) {
        super(env, parent, null);
        this.globalScope = env;
    }

    public final Value call(BlockScope callerScope, Scope scope, Vector memory) {
        BlockScope localScope = null;

        if (callerScope == null)
            localScope = new BlockScope(globalScope, super.parentScope);
        else {
            scope.bind(globalScope, localScope = callerScope, null);
        }

        localScope.bindArguments(GlobalScope.eventArgs, memory);
        localScope.lookup("clearUserList").call(null);
        return this.globalScope.undefinedValue;
    }
}
