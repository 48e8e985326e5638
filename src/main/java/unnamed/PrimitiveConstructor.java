package unnamed;

import java.util.Vector;

public final class PrimitiveConstructor extends NativeConstructor {

    private final String name;
    private final int kind;

    public PrimitiveConstructor(Environment ccx, String name, int kind, Class nativeClass, Class prototypeClass) {
        super(ccx, nativeClass, prototypeClass);
        this.name = name;
        this.kind = kind;
    }

    public final Value call(final BlockScope scope, final Scope gl, final Vector v) {
        if (name != null) {
            if (scope == null) {
                return environment.getGlobal(name).construct(v);
            } else {
                return super.call(scope, gl, v);
            }
        }

        // Converts the first argument to the primitive kind and wraps it
        Value value;
        if (kind == 8) {
            if (v == null || v.size() <= 0) {
                value = environment.falseValue;
            } else {
                value = ((Value) v.elementAt(0)).toBooleanValue();
            }
        } else if (kind == 4) {
            if (v == null || v.size() <= 0) {
                value = new Value(environment, 0L);
            } else {
                value = ((Value) v.elementAt(0)).toNumberValue();
            }
        } else if (kind == 16) {
            if (v == null || v.size() <= 0) {
                value = new Value(environment, "");
            } else {
                value = ((Value) v.elementAt(0)).toStringValue();
            }
        } else {
            value = environment.undefinedValue;
        }

        Value wrapped = new Value(environment, value);
        if (scope == null) {
            return wrapped;
        }
        Vector args;
        (args = new Vector()).addElement(wrapped);
        return super.call(scope, gl, args);
    }
}
