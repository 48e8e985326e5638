package unnamed;

import java.util.Vector;

final class ClearUserListFunction extends NativeFunction {
    private final GlobalScope globalScope;

    ClearUserListFunction(GlobalScope env, Scope2 parent) {
        super(env, parent, null);
        this.globalScope = env;
    }

    public final Value invoke(Scope2 callerScope, Scope scope, Vector memory) {
        Scope2 localScope = null;

        if (callerScope == null)
            localScope = new Scope2(globalScope, super.parentScope);
        else {
            scope.bind(globalScope, localScope = callerScope, null);
        }

        localScope.bindArguments(GlobalScope.eventArgs, memory);
        localScope.getLocal("clearUserList").call((Vector) null);
        return this.globalScope.undefinedValue;
    }
}
