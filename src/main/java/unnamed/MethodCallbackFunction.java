/*
 * Script function that forwards its arguments to callMethod of an owning Attributable under a
 * fixed method name, ignoring callScope and thisObject.
 */
package unnamed;

import java.util.Vector;

public final class MethodCallbackFunction extends NativeFunction {
    private final Attributable owner;
    private final String name;
    private Scope receiver;

    public MethodCallbackFunction(Environment environment, Attributable owner,
            String name) {
        super(environment, environment.getRootScope(), null);
        this.owner = owner;
        this.name = name;
    }

    public final void setReceiver(Scope receiver) {
        this.receiver = receiver;
    }

    @Override
    public final Value call(BlockScope callScope, Scope thisObject, Vector args) {
        String receiverName = null;
        // While a receiver is set, it is exposed as a global named by the owner's hashCode string
        // for the duration of the call, and that global is removed afterwards.
        if (receiver != null) {
            environment.define(receiverName =
                    String.valueOf(owner.hashCode()),
                    new Value(environment, receiver));

        }

        Value retVal = owner.callMethod(name, args);
        if (receiver != null) {
            environment.removeGlobal(receiverName);
        }

        return retVal;
    }
}
