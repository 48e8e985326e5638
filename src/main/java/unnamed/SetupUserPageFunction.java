package unnamed;

import java.util.Vector;

final class SetupUserPageFunction extends NativeFunction
{
    private final PageScope context;
    
    SetupUserPageFunction(final PageScope context, final Scope2 scope) {
        super(context, scope, null);
        this.context = context;
    }
    
    @Override
    public final Value call(Scope2 localScope, final Scope forScope, final Vector vector) {
        Scope2 localScope2;
        if (localScope == null) {
            localScope2 = new Scope2(this.context, this.parentScope);
        }
        else {
            localScope2 = localScope;
            forScope.bind(this.context, localScope, null);
        }
        localScope2.bindArguments(PageScope.eventProperty, vector);
        localScope2.lookup("setupUserPage").call((Vector)null);
        return this.context.undefinedValue;
    }
}
