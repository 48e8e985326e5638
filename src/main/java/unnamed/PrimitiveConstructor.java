/*
 * A script constructor for built-in types. When it has a name, it delegates. Called without a
 * scope, it constructs the global of that name from the arguments; called with one, it runs the
 * inherited call. Without a name, it converts the first argument to the primitive chosen by kind
 * and wraps the result in a new Value. It then either returns that wrapper or passes it on as the
 * only argument to the inherited call.
 */
package unnamed;

import java.util.Vector;

public final class PrimitiveConstructor extends NativeConstructor {

    private final String name;
    private final int kind;

    public PrimitiveConstructor(Environment env, String name, int kind, Class instanceClass, Class staticsClass) {
        super(env, instanceClass, staticsClass);
        this.name = name;
        this.kind = kind;
    }

    public final Value call(final BlockScope scope, final Scope thisObj, final Vector args) {
        if (name != null) {
            if (scope == null) {
                return environment.getGlobal(name).construct(args);
            } else {
                return super.call(scope, thisObj, args);
            }
        }

        // Converts the first argument to the primitive kind and wraps it
        Value value;
        // Kind 8 gives a boolean, 4 a number and 16 a string. A missing argument gives false, 0 or
        // the empty string, and any other kind gives undefined.
        if (kind == 8) {
            if (args == null || args.size() <= 0) {
                value = environment.falseValue;
            } else {
                value = ((Value) args.elementAt(0)).toBooleanValue();
            }
        } else if (kind == 4) {
            if (args == null || args.size() <= 0) {
                value = new Value(environment, 0L);
            } else {
                value = ((Value) args.elementAt(0)).toNumberValue();
            }
        } else if (kind == 16) {
            if (args == null || args.size() <= 0) {
                value = new Value(environment, "");
            } else {
                value = ((Value) args.elementAt(0)).toStringValue();
            }
        } else {
            value = environment.undefinedValue;
        }

        Value wrapped = new Value(environment, value);
        // No scope means a plain conversion call, so the wrapper is returned. With a scope, the
        // wrapper becomes the only argument passed on and any extra arguments are dropped.
        if (scope == null) {
            return wrapped;
        }
        Vector wrappedArgs;
        (wrappedArgs = new Vector()).addElement(wrapped);
        return super.call(scope, thisObj, wrappedArgs);
    }
}
