/*
 * Native wrapper that looks up setupUserPage along its scope chain and calls it with no arguments,
 * returning undefined.
 */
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
    public final Value call(BlockScope callScope, final Scope thisObject, final Vector args) {
        BlockScope localScope;
        // A null caller scope gets a new scope under the defining scope; otherwise the caller's
        // scope is reused and this is bound.
        if (callScope == null) {
            localScope = new BlockScope(this.context, this.parentScope);
        }
        else {
            localScope = callScope;
            thisObject.bind(this.context, callScope, null);
        }
        localScope.bindArguments(PageScope.eventArgs, args);
        localScope.lookup("setupUserPage").call(null);
        return this.context.undefinedValue;
    }
}
