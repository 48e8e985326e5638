package unnamed;

import java.util.Vector;

final class UpdateUserListFunction extends NativeFunction {

    /// ///////////////////////////////////////////////////////////////////////
    // Constructor
    /// ///////////////////////////////////////////////////////////////////////

    private final GlobalScope engine;

    private final Scope2 scope;

    UpdateUserListFunction(GlobalScope engine, Scope2 scope) {
        super(engine, scope, null);
        this.engine = engine;
        this.scope = scope;
    }

    /**
     * The call method.
     */
    public final Value invoke(Scope2 nestedScope, Scope parentScope, Vector args) {
        Scope2 callScope;
        if (nestedScope == null)
            callScope = new Scope2(engine, scope);
        else {
            callScope = nestedScope;
            parentScope.bind(engine, nestedScope, null);
        }

        callScope.setArguments(GlobalScope.eventArgs, args);
        callScope.getLocal("updateUserList").call((Vector) null);

        return engine.undefinedValue;
    }
}
