/*
 * Holds a tagged union of script data, with type selecting which private field holds the data.
 * Conversions chain: toNumberValue and stringValue send objects through toPrimitive, which calls
 * the object's own valueOf or toString. toObject boxes primitives with the global Number, Boolean
 * and String constructors, and call and construct hand off to the held NativeFunction. Writes go
 * through assign, which copies another value's fields and then runs dispatch.
 */
package unnamed;

import java.util.Vector;

/**
 * A script value and, at the same time, a variable slot: type 1 null, 2 undefined, 4 number (long,
 * with a NaN flag), 8 boolean, 16 string, 32 function, 64 object. Scopes hand out their slots
 * themselves, so assign() changes the variable; assign() then calls dispatch(), which host slots
 * override to write the value through to the host object.
 */
public class Value {
    final Environment env;
    int type;
    /** True for a function that is a host method (MethodCallbackFunction). */
    boolean hostMethod;
    /** True for the environment's shared constants, which are never assigned into. */
    boolean constant;
    /**
     * number is meaningful only for type 4; a NaN keeps number 0 and sets nan.
     */
    private long number;
    private boolean nan;
    private boolean bool;
    private String string;
    private Scope object;
    private NativeFunction function;

    public Value(Environment env) {
        this.env = env;
        type = 2;
    }

    public Value(Environment env, String s) {
        this.env = env;
        if (s == null) {
            type = 1;
        } else {
            type = 16;
            string = s;
        }
    }

    public Value(Environment env, long n) {
        this.env = env;
        type = 4;
        number = n;
    }

    public Value(Environment env, int n) {
        this(env, (long) n);
    }

    public Value(Environment env, boolean b) {
        this.env = env;
        type = 8;
        bool = b;
    }

    public Value(Environment env, NativeFunction f) {
        this.env = env;
        setFunction(f);
    }

    public Value(Environment env, Scope s) {
        this.env = env;
        setObject(s);
    }

    public Value(Environment env, Value v) {
        this.env = env;
        copyFrom(v);
    }

    /** A NaN number value. */
    static Value nan(Environment env) {
        Value v = new Value(env, 0L);
        v.nan = true;
        return v;
    }

    private void setFunction(NativeFunction f) {
        if (f == null) {
            type = 1;
            return;
        }
        type = 32;
        function = f;
        // hostMethod is set here and copied by copyFrom, so callConverter can give the method its
        // receiver.
        hostMethod = f instanceof MethodCallbackFunction;
    }

    private void setObject(Scope s) {
        if (s == null) {
            type = 1;
            return;
        }
        type = 64;
        object = s;
    }

    private void copyFrom(Value v) {
        // A null source makes this undefined. The constant flag is not copied, so a copy of a
        // shared constant can be assigned.
        if (v == null) {
            type = 2;
            return;
        }
        type = v.type;
        hostMethod = v.hostMethod;
        number = v.number;
        nan = v.nan;
        bool = v.bool;
        string = v.string;
        object = v.object;
        function = v.function;
    }

    /** Called after every assignment; host-object slots write the value through. */
    void dispatch() {
    }

    // ---------------------------------------------------------------- assignment

    public Value assign(Value v) {
        // Shared constants ignore writes and come back unchanged, and dispatch does not run for
        // them.
        if (constant)
            return this;
        copyFrom(v);
        // Runs after the copy, so a host slot writes through the new value, not the old one.
        dispatch();
        return this;
    }

    public Value assign(String s) {
        return assign(new Value(env, s));
    }

    public Value assign(long n) {
        return assign(new Value(env, n));
    }

    public Value assign(Scope s) {
        return assign(new Value(env, s));
    }

    // ---------------------------------------------------------------- type tests

    public int getType() {
        return type;
    }

    public boolean isNaN() {
        // Non-numbers are converted first: "abc" gives NaN, null does not.
        return type == 4 ? nan : toNumberValue().nan;
    }

    public boolean isNullish() {
        return type == 1 || type == 2;
    }

    // ---------------------------------------------------------------- ToPrimitive

    public Value toPrimitive() {
        if (type != 64)
            return this;
        Scope obj = object;
        // Date targets try toString first and all other objects try valueOf first; each step falls
        // through when its result is unusable.
        boolean date = obj instanceof WrappedObjectScope && ((WrappedObjectScope) obj).getTarget() instanceof DateObject;
        Value v = callConverter(date ? "toString" : "valueOf");
        if (v == null)
            v = callConverter(date ? "valueOf" : "toString");
        // When neither method gives a primitive, the text "[object Object]" is used.
        return v != null ? v : new Value(env, "[object Object]");
    }

    private Value callConverter(String name) {
        Value f = object.findProperty(name);
        // A missing property or a non-function gives null, so toPrimitive tries the other method.
        if (f == null || f.type != 32)
            return null;
        // A host method needs the object as its receiver before it is called.
        if (f.hostMethod)
            ((MethodCallbackFunction) f.function).setReceiver(object);
        Value r = f.function.call(null, object, null);
        // Object and function results count as failures, as does a null result.
        return r != null && r.type != 64 && r.type != 32 ? r : null;
    }

    // ---------------------------------------------------------------- ToBoolean

    public boolean booleanValue() {
        switch (type) {
        case 4:
            // NaN and 0 are false; null, undefined and other types fall to false in the default.
            return !nan && number != 0;
        case 8:
            return bool;
        case 16:
            return string.length() > 0;
        case 32:
        case 64:
            return true;
        default:
            return false;
        }
    }

    public Value toBooleanValue() {
        if (type == 8)
            return this;
        // Returns the environment's shared constants rather than new values.
        return booleanValue() ? env.trueValue : env.falseValue;
    }

    public Boolean toBoolean() {
        return booleanValue() ? Boolean.TRUE : Boolean.FALSE;
    }

    // ---------------------------------------------------------------- ToNumber

    public Value toNumberValue() {
        switch (type) {
        case 4:
            return this;
        case 8:
            return new Value(env, bool ? 1L : 0L);
        // null converts to 0, but undefined and functions reach the default and give NaN.
        case 1:
            return new Value(env, 0L);
        case 16:
            return parseNumber(env, string);
        case 64:
            return toPrimitive().toNumberValue();
        default:
            return nan(env);
        }
    }

    /** Parses a JavaScript number literal; only the integer part of a decimal is kept. */
    static Value parseNumber(Environment env, String s) {
        // " 12.5 " trims to "12.5", keeps "12" and gives 12. "1.2x" gives NaN, "0x1F" gives 31,
        // "+7" gives 7, and whitespace only gives 0.
        s = s.trim();
        if (s.length() == 0)
            return new Value(env, 0L);
        int end = s.length();
        int dot = s.indexOf('.');
        if (dot >= 0) {
            for (int i = dot + 1; i < end; i++)
                if (s.charAt(i) < '0' || s.charAt(i) > '9')
                    return nan(env);
            end = dot;
        }
        String digits = s.substring(0, end);
        if (digits.startsWith("+"))
            digits = digits.substring(1);
        try {
            // An empty integer part is 0 when digits follow the dot and NaN otherwise: ".5" and
            // "-.5" give 0, "." and "-" give NaN.
            if (digits.length() == 0 || digits.equals("-"))
                return dot >= 0 && end < s.length() - 1 ? new Value(env, 0L) : nan(env);
            if (digits.startsWith("0x") || digits.startsWith("0X"))
                return new Value(env, Long.parseLong(digits.substring(2), 16));
            return new Value(env, Long.parseLong(digits));
        } catch (NumberFormatException e) {
            // Out-of-range or malformed digits, such as "Infinity", give NaN.
            return nan(env);
        }
    }

    public long numberValue() {
        Value n = toNumberValue();
        // NaN reads as 0 here; isNaN tells the two apart.
        return n.nan ? 0 : n.number;
    }

    // ---------------------------------------------------------------- ToString

    public String stringValue() {
        switch (type) {
        case 1:
            return "null";
        case 2:
            return "undefined";
        case 4:
            return nan ? "NaN" : Long.toString(number);
        case 8:
            return bool ? "true" : "false";
        case 16:
            return string;
        case 32:
            return "function";
        default:
            // Objects are converted by toPrimitive and then turned to text.
            return toPrimitive().stringValue();
        }
    }

    public String toString() {
        return stringValue();
    }

    public Value toStringValue() {
        return type == 16 ? this : new Value(env, stringValue());
    }

    // ---------------------------------------------------------------- ToObject

    public ScriptObject toObject() {
        switch (type) {
        case 64:
            return (ScriptObject) object;
        case 32:
            return function.getFunctionObject();
        case 4:
            return box("Number");
        case 8:
            return box("Boolean");
        case 16:
            return box("String");
        default:
            // null and undefined end here; the message says null for type 1 and undefined
            // otherwise.
            env.throwError("TypeError", (type == 1 ? "null" : "undefined") + " has no properties");
            return null;
        }
    }

    private ScriptObject box(String ctor) {
        Vector args = new Vector(1);
        args.addElement(this);
        // Boxing constructs the global constructor with this value as its one argument.
        return env.getGlobal(ctor).construct(args).toObject();
    }

    /** The function of a function value, or null. */
    public NativeFunction getFunction() {
        return type == 32 ? function : null;
    }

    // ---------------------------------------------------------------- call and construct

    public Value call(Vector args) {
        if (type != 32)
            env.throwError("TypeError", "not a function");
        // A null scope and this are passed, which the NativeFunction subclasses shown here meet by
        // building a fresh scope under their parent; a null result becomes undefined.
        Value r = function.call(null, null, args);
        return r != null ? r : env.undefinedValue;
    }

    public Value construct(Vector args) {
        if (type != 32)
            env.throwError("TypeError", "not a constructor");
        return function.construct(args);
    }

    // ---------------------------------------------------------------- identity

    /** Strict equality (===) of two values. */
    boolean strictEquals(Value v) {
        // Values of different type are never equal, so null and undefined differ here.
        if (type != v.type)
            return false;
        switch (type) {
        case 1:
        case 2:
            return true;
        case 4:
            // NaN never equals anything, itself included.
            return !nan && !v.nan && number == v.number;
        case 8:
            return bool == v.bool;
        case 16:
            return string.equals(v.string);
        case 32:
            return function == v.function;
        default:
            return object == v.object;
        }
    }

    Scope rawScope() {
        return object;
    }
}
