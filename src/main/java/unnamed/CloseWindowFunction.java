/*
 * Native script function that calls window.close and returns undefined.
 */
package unnamed;

import java.util.Vector;

final class CloseWindowFunction extends NativeFunction {

    private final Runtime env;

    CloseWindowFunction(Runtime env, BlockScope parent) {
        super(env, parent, null);
        this.env = env;
    }

    public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
        BlockScope scope = null;

        // Without a caller scope, a fresh scope under the parent scope is used; otherwise the
        // caller's scope is reused and thisObject is bound to it.
        if (callScope == null) {
            scope = new BlockScope(env, parentScope);
        } 
        else {
            scope = callScope;
            thisObject.bind(env, callScope, null);
        }

        scope.bindArguments(Runtime.ARGUMENTS, args);
        scope.lookup("window").toObject().get("close").call(null);
        return env.undefinedValue;
    }

}
