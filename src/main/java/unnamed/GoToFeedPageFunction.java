/*
 * Native script function that navigates by passing "feedpage.html" to window.location.assign, then
 * returns undefined.
 */
package unnamed;

import java.util.Vector;

final class GoToFeedPageFunction extends NativeFunction
{
    private final MainScope env;

    GoToFeedPageFunction(final MainScope env, final BlockScope parent)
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
        scope.bindArguments(MainScope.eventArgs, args);
        scope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(this.env, 1).append(new Value(this.env, "feedpage.html")));
        return this.env.undefinedValue;
    }
}
