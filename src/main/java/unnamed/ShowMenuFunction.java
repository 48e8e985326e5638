package unnamed;

import java.util.Vector;

final class ShowMenuFunction extends NativeFunction
{
    private final TellFriendScope context;
    
    ShowMenuFunction(final TellFriendScope context, final BlockScope scope) {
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
        localScope2.bindArguments(TellFriendScope.eventArgs, vector);
        localScope2.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(this.context, 1).append(new Value(this.context, "menu.html")));
        return this.context.undefinedValue;
    }
}
