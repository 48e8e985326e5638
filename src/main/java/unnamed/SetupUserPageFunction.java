package unnamed;

import java.util.Vector;

final class SetupUserPageFunction extends NativeFunction
{
    private final PageScope context;
    
    SetupUserPageFunction(final PageScope context, final BlockScope scope) {
        super(context, scope, null);
        this.context = context;
    }
    
    @Override
    public final Value call(BlockScope localScope, final Scope forScope, final Vector vector) {
        BlockScope localScope2;
        if (localScope == null) {
            localScope2 = new BlockScope(this.context, this.parentScope);
        }
        else {
            localScope2 = localScope;
            forScope.bind(this.context, localScope, null);
        }
        localScope2.bindArguments(PageScope.eventArgs, vector);
        localScope2.lookup("setupUserPage").call(null);
        return this.context.undefinedValue;
    }
}
