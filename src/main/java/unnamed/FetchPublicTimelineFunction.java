package unnamed;

import java.util.Vector;

final class FetchPublicTimelineFunction extends NativeFunction
{
    private final Env env;

    FetchPublicTimelineFunction(final Env env, final BlockScope parent)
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
        scope.bindArguments(Env.eventArgs, vector);
        scope.lookup("getTimeline").call(new ArgList(this.env, 2).append(new Value(this.env, "public_timeline.json")).append(this.env.falseValue));
        return this.env.undefinedValue;
    }
}
