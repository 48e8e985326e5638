/*
 * Native script function that calls getTimeline from its scope with "public_timeline.json" and
 * false, then returns undefined.
 */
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

    public final Value call(BlockScope scope, final Scope thisObject, final Vector args)
    {
        // With no caller scope, a new scope is opened under the parent captured at construction;
        // otherwise thisObject is bound into the given scope before the arguments are bound.
        if (scope == null)
        {
            scope = new BlockScope(this.env, this.parentScope);
        }
        else
        {
            thisObject.bind(this.env, scope, null);
        }
        scope.bindArguments(Env.eventArgs, args);
        scope.lookup("getTimeline").call(new ArgList(this.env, 2).append(new Value(this.env, "public_timeline.json")).append(this.env.falseValue));
        return this.env.undefinedValue;
    }
}
