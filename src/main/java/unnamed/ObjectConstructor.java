package unnamed;

import java.util.Vector;

/** The script Object constructor: new Object() (and Object()) gives an empty object. */
public class ObjectConstructor extends NativeFunction implements ScopeProvider {
    public ObjectConstructor(Environment env) {
        super(env, env.getRootScope(), null);
    }

    public Scope getScope() {
        return new ObjectScope(environment);
    }

    public Value call(BlockScope scope, Scope thisObj, Vector args) {
        // A null scope takes the construct path directly; any other call goes through the
        // inherited NativeFunction call.
        if (scope == null)
            return construct(args);
        return super.call(scope, thisObj, args);
    }
}
