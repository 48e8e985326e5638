/*
 * A native script function that sends the window to exitpage.html by calling
 * window.location.assign with that one string, then returns undefined.
 */
package unnamed;

import java.util.Vector;

final class ExitPageFunction extends NativeFunction {

    private final MainScope owner;

    ExitPageFunction(MainScope owner, BlockScope parent) {
        super(owner, parent, null);
        this.owner = owner;
    }

    /**
     * Without a caller scope, a fresh BlockScope under parentScope is used. Otherwise the caller's
     * scope is reused and thisObject is bound to it before the event arguments are bound.
     */
    public final Value call(BlockScope scope, Scope thisObject, Vector args) {
        BlockScope local;
        if (scope == null) {
            local = new BlockScope(owner, parentScope);
        } else {
            local = scope;
            thisObject.bind(owner, scope, null);
        }
        local.bindArguments(MainScope.eventArgs, args);
        local.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(owner, 1).append(new Value(owner, "exitpage.html")));
        return owner.undefinedValue;
    }
}
