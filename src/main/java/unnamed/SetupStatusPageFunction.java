package unnamed;

import java.util.Vector;

final class SetupStatusPageFunction extends NativeFunction {
    private final ScriptWindow owner;

    SetupStatusPageFunction(ScriptWindow env, Scope2 parent) {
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

        localScope.bindArguments(ScriptWindow.eventKey, memory);
        localScope.getLocal("setupStatusPage").call((Vector) null);
        return owner.undefinedValue;
    }
}
