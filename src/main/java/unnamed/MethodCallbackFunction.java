package unnamed;

import java.util.Vector;

public final class MethodCallbackFunction extends NativeFunction {
    private final Attributable owner;
    private final String name;
    private Scope callback;

    public MethodCallbackFunction(Environment environment, Attributable owner,
            String name) {
        super(environment, environment.getRootScope(), null);
        this.owner = owner;
        this.name = name;
    }

    public final void setCallback(Scope callback) {
        this.callback = callback;
    }

    @Override
    public final Value call(BlockScope _this, Scope _current, Vector args) {
        String callbackRef = null;
        if (callback != null) {
            environment.define(callbackRef =
                    String.valueOf(owner.hashCode()),
                    new Value(environment, callback));

        }

        Value retVal = owner.callMethod(name, args);
        if (callback != null) {
            environment.removeGlobal(callbackRef);
        }

        return retVal;
    }
}
