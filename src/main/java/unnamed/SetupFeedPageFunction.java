package unnamed;

import java.util.Vector;

final class SetupFeedPageFunction extends NativeFunction {
    private final Env owner;

    SetupFeedPageFunction(Env env, Scope2 parent) {
        super(env, parent, null);
        this.owner = env;
    }

    public final Value invoke(Scope2 callerScope, Scope scope, Vector memory) {
        Scope2 localScope = null;

        if (callerScope == null)
            localScope = new Scope2(owner, super.parentScope);
        else {
            scope.bind(owner, localScope = callerScope, null);
        }

        localScope.bindArguments(Env.eventArgs, memory);
        localScope.getLocal("setupFeedPage").call((Vector) null);
        return owner.undefinedValue;
    }
}
