/*
 * Native script function that calls a script function looked up by name in its scope, then moves
 * the window to a fixed page through location.assign and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class SaveCredsFunction extends NativeFunction {

    private final GlobalScope env;

    SaveCredsFunction(GlobalScope env, BlockScope parent) {
        super(env, parent, null);
        this.env = env;
    }

    public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
        BlockScope scope = null;

        // A null call scope gets a fresh scope under the parent; otherwise the caller's scope is
        // reused.
        if (callScope == null) {
            scope = new BlockScope(env, parentScope);
        } else {
            scope = callScope;
            thisObject.bind(env, callScope, null);
        }

        scope.bindArguments(GlobalScope.eventArgs, args);

        scope.lookup("saveTwitterCreds").call(null);

        scope.lookup("window").toObject().get("location").toObject().get("assign").call(new ArgList(env, 1)
                .append(new Value(env, "menu.html")));

        return env.undefinedValue;
    }
}
