package unnamed;

import java.util.Vector;

final class GoToMenuFunction extends NativeFunction
{
    private final GlobalScope env;

    GoToMenuFunction(final GlobalScope env, final BlockScope parent)
    {
        super(env, parent, null);
        this.env = env;
    }

    public final Value call(BlockScope scope, final Scope caller, final Vector vector)
    {
        BlockScope newScope = null;
        if (scope == null)
        {
            newScope = new BlockScope(this.env, this.parentScope);
            scope = newScope;
        }
        else
        {
            caller.bind(this.env, scope, newScope);
        }
        scope.bindArguments(GlobalScope.eventArgs, vector);
        scope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(this.env, 1).append(new Value(this.env, "menu.html")));
        return this.env.undefinedValue;
    }
}
