/*
 * Native event handler that navigates through window.location.assign to index.html with a
 * change=true query and returns undefined.
 */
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
    public final Value call(BlockScope callScope, final Scope thisObject, final Vector args) {
        BlockScope localScope;
        // A null caller scope gets a new scope under the defining scope; otherwise the caller's
        // scope is reused with this bound.
        if (callScope == null) {
            localScope = new BlockScope(this.context, this.parentScope);
        }
        else {
            localScope = callScope;
            thisObject.bind(this.context, callScope, null);
        }
        // Arguments are bound under the names in MainScope.eventArgs.
        localScope.bindArguments(MainScope.eventArgs, args);
        localScope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(this.context, 1).append(new Value(this.context, "index.html?change=true")));
        return this.context.undefinedValue;
    }
}
