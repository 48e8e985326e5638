package unnamed;

import java.util.Vector;

final class ResetSettingsFunction extends NativeFunction {

    private final GlobalScope owner;

    ResetSettingsFunction(GlobalScope owner, Scope2 b) {
        super(owner, b, null);
        this.owner = owner;
    }

    public final Value invoke(Scope2 scope, Scope caller, Vector args) {
        Scope2 local;
        if (scope == null) {
            local = new Scope2(owner, parentScope);
        } else {
            local = scope;
            caller.bind(owner, scope, null);
        }
        local.setArguments(GlobalScope.eventArgs, args);
        local.get("resetSettings").call((Vector) null);
        return owner.undefinedValue;
    }
}
