package unnamed;

import java.util.Vector;

final class ExitPageFunction extends NativeFunction {

    private final MainScope owner;

    ExitPageFunction(MainScope owner, Scope2 b) {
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
        local.setArguments(MainScope.eventArgs, args);
        local.get("window").toObject().getMember("location").toObject().getMember("assign").call(new Arguments(owner, 1).append(new Value(owner, "exitpage.html")));
        return owner.undefinedValue;
    }
}
