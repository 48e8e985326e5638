package unnamed;

import java.util.Vector;

final class ReloadIndexFunction extends NativeFunction
{
    private final MainScope context;
    
    ReloadIndexFunction(final MainScope context, final BlockScope scope) {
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
        localScope2.bindArguments(MainScope.eventArgs, vector);
        localScope2.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(this.context, 1).append(new Value(this.context, "index.html?change=true")));
        return this.context.undefinedValue;
    }
}
