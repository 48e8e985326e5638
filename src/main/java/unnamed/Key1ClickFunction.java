/*
 * Compiled soft-key handler. In a local scope it binds its first argument under
 * PageScope.eventArgs, then calls window.location.assign with "exitpage.html" and returns
 * undefined.
 */
package unnamed;

import java.util.Vector;

/** The userpage.html "Quit" soft key handler: goes to exitpage.html. */
final class Key1ClickFunction extends NativeFunction {

    private final PageScope owner;

    Key1ClickFunction(PageScope owner, BlockScope parent) {
        super(owner, parent, null);
        this.owner = owner;
    }

    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope local;
        // A null caller scope marks a plain call and gets a fresh scope under the closure scope.
        // Otherwise this is bound into the caller's scope, which is reused.
        if (scope == null) {
            local = new BlockScope(owner, parentScope);
        } else {
            local = scope;
            thisObject.bind(owner, scope, null);
        }
        local.bindArguments(PageScope.eventArgs, args);
        local.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(owner, 1).append(new Value(owner, "exitpage.html")));
        return owner.undefinedValue;
    }
}
