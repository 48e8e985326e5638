package unnamed;

import java.util.Vector;

/**
 * The script environment of one page: the global scope, the shared constant values, the operators
 * and the host-class registration. Each page scope extends it and installs its functions from the
 * section hook initialize(String), which its page calls with null (builtins and functions),
 * then "s1", "s2" (global variables).
 */
public abstract class Environment {
    /** How NaN is written by CMJSON: as JSON null, like JSON.stringify(NaN). */
    public static final Object NAN = JSONObject.NULL;

    public final Page screen;

    public final Value undefinedValue;
    public final Value nullValue;
    public final Value trueValue;
    public final Value falseValue;
    public final Value nanValue;
    public final Value maxValue;
    public final Value minValue;
    public final Value invalidDateValue;
    public final Value emptyValue;

    /** The Object constructor value, set by the page scope. */
    public Value objectConstructor;

    /** The global scope. */
    protected final BlockScope rootScope;

    /** The error sink of the page scopes; it reports through the screen. */
    protected final Environment logger;

    public Environment(Page screen) {
        this.screen = screen;
        // The constants are built before rootScope. Each receives this while the constructor is
        // still running.
        undefinedValue = constant(new Value(this));
        nullValue = constant(new Value(this, (String) null));
        trueValue = constant(new Value(this, true));
        falseValue = constant(new Value(this, false));
        nanValue = constant(Value.nan(this));
        maxValue = constant(new Value(this, Long.MAX_VALUE));
        minValue = constant(new Value(this, Long.MIN_VALUE));
        invalidDateValue = constant(new Value(this, "Invalid Date"));
        emptyValue = constant(new Value(this, ""));
        rootScope = new BlockScope(this, null);
        logger = this;
    }

    /**
     * Marks the shared singletons; every environment gets its own set.
     */
    private static Value constant(Value v) {
        v.constant = true;
        return v;
    }

    // ---------------------------------------------------------------- sections and hooks

    /** Runs a script section; a page scope overrides it to install its functions and globals. */
    public void initialize(String section) {
    }

    /** Defines the built-in objects (Object, Error, Array, Math, Boolean, Number, String, Date...). */
    final void installBuiltins() {
        // Also stores the constructor in objectConstructor. Object must be defined before
        // createObject is used.
        rootScope.define("Object", objectConstructor = new Value(this, new ObjectConstructor(this)));

        // The third argument names the parent type: Error has none, while RangeError and TypeError
        // derive from "Error".
        rootScope.define("Error", new Value(this, new NamedPrototype(this, "Error", null)));
        rootScope.define("RangeError", new Value(this, new NamedPrototype(this, "RangeError", "Error")));
        rootScope.define("TypeError", new Value(this, new NamedPrototype(this, "TypeError", "Error")));

        UriFunctions.install(this);

        // The host classes are loaded on first use and cached in static fields shared by all
        // environments.
        rootScope.define("Array", new Value(this, new PrimitiveConstructor(this, "Array", 2,
                arrayClass == null ? arrayClass = loadClass("unnamed.NativeArray") : arrayClass, null)));

        // Math has no instance class, only statics.
        registerClass("Math", null, mathClass == null ? mathClass = loadClass("unnamed.MathObject") : mathClass);

        rootScope.define("Boolean", new Value(this, new PrimitiveConstructor(this, null, 8,
                booleanClass == null ? booleanClass = loadClass("unnamed.ObjectValueWrapper") : booleanClass, null)));
        rootScope.define("Number", new Value(this, new PrimitiveConstructor(this, null, 4,
                numberClass == null ? numberClass = loadClass("unnamed.NumberObject") : numberClass,
                numberStaticsClass == null ? numberStaticsClass = loadClass("unnamed.NumberConstants") : numberStaticsClass)));
        rootScope.define("String", new Value(this, new PrimitiveConstructor(this, null, 16,
                stringClass == null ? stringClass = loadClass("unnamed.StringPrototype") : stringClass,
                stringStaticsClass == null ? stringStaticsClass = loadClass("unnamed.StringStatics")
                        : stringStaticsClass)));

        rootScope.define("Date", new Value(this, new PrimitiveConstructor(this, "Date", 2,
                dateClass == null ? dateClass = loadClass("unnamed.DateObject") : dateClass,
                dateStaticsClass == null ? dateStaticsClass = loadClass("unnamed.DateStatics") : dateStaticsClass)));
    }

    /**
     * Load a class by name, throwing a NoClassDefFoundError in case of error.
     */
    private static Class loadClass(String classname) {
        // Turns the checked ClassNotFoundException into an Error, so installBuiltins declares
        // nothing and a missing class aborts it.
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /** The class object for the Array constructor */
    private static Class arrayClass;
    /** The class object for the Math object */
    private static Class mathClass;
    /** The class object for the Boolean constructor */
    private static Class booleanClass;
    /** The class object for the Number constructor */
    private static Class numberClass;
    /** The class object for the Number statics */
    private static Class numberStaticsClass;
    /** The class object for the String constructor */
    private static Class stringClass;
    /** The class object for the String statics */
    private static Class stringStaticsClass;
    /** The class object for the Date constructor */
    private static Class dateClass;
    /** The class object for the Date statics */
    private static Class dateStaticsClass;

    // ---------------------------------------------------------------- error sink

    /** Reports a script error on the screen. */
    public void log(int level, String msg, Throwable t) {
        // With no screen, the error is dropped.
        if (screen != null)
            screen.showError(level, msg, t);
    }

    private void reportThrowable(Throwable t) {
        String msg;
        // A script exception reports its thrown value as a string. Others report their message, or
        // the full toString() when there is none.
        if (t instanceof JsException) {
            msg = ((JsException) t).value.toStringValue().stringValue();
        } else {
            msg = t.getMessage();
            if (msg == null)
                msg = t.toString();
        }
        log(0, msg, t);
    }

    // ---------------------------------------------------------------- errors

    /** Throws a script Error of the given type (Error, TypeError, RangeError). */
    public void throwError(String type, String msg) {
        // This always throws. If the named global is a function (type 32), an error object is
        // constructed from msg; otherwise the plain message string is thrown.
        Value ctor = getGlobal(type);
        Value error;
        if (ctor.getType() == 32) {
            Vector args = new Vector(1);
            args.addElement(new Value(this, msg));
            error = ctor.construct(args);
        } else {
            error = new Value(this, msg);
        }
        throw new JsException(this, error);
    }

    public void throwValue(Value value) {
        throw new JsException(this, value);
    }

    // ---------------------------------------------------------------- globals

    public BlockScope getRootScope() {
        return rootScope;
    }

    /** The global of that name, or undefined. */
    public Value getGlobal(String name) {
        // find gives null for unknown names, which becomes undefined here.
        Value v = rootScope.find(name);
        return v != null ? v : undefinedValue;
    }

    public void define(String name, Value value) {
        rootScope.define(name, value);
    }

    public void removeGlobal(String name) {
        rootScope.remove(name);
    }

    // ---------------------------------------------------------------- host classes

    /** Defines a global constructor whose instances wrap instanceClass and whose statics wrap staticsClass. */
    public void registerClass(String name, Class instanceClass, Class staticsClass) {
        rootScope.define(name, new Value(this, new NativeConstructor(this, instanceClass, staticsClass)));
    }

    /** Wraps a host object as a script object value. */
    public Value wrap(Attributable target) {
        // A null host object becomes script null rather than a wrapper.
        if (target == null)
            return nullValue;
        return new Value(this, new WrappedObjectScope(this, target));
    }

    /** An object literal {names[i]: values[i]}. */
    public Value createObject(String[] names, Vector values) {
        // values must hold at least names.length elements; fewer makes elementAt throw
        // ArrayIndexOutOfBoundsException.
        Value obj = getGlobal("Object").construct(null);
        ScriptObject o = obj.toObject();
        for (int i = 0; i < names.length; i++)
            o.declare(names[i]).assign((Value) values.elementAt(i));
        return obj;
    }

    public static boolean isIndex(String name) {
        // Accepts 1 to 9 ASCII digits, so the value fits in an int. "007" is accepted, while ""
        // and "1234567890" are not.
        int n = name.length();
        if (n == 0 || n > 9)
            return false;
        for (int i = 0; i < n; i++) {
            char c = name.charAt(i);
            if (c < '0' || c > '9')
                return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- running functions

    /** Runs the global function of that name (element handlers, timers), reporting script errors. */
    public Value callFunction(String name, Vector args) {
        try {
            // A non-function global is ignored. Any Throwable is reported and swallowed, so a
            // failing handler never reaches the caller.
            Value fn = getGlobal(name);
            if (fn.getType() != 32)
                return undefinedValue;
            return fn.call(args);
        } catch (Throwable t) {
            reportThrowable(t);
            return undefinedValue;
        }
    }

    /** Calls a function value (XHR callbacks), reporting script errors. */
    public Value invokeCallback(Value fn, Vector args) {
        try {
            // A null or non-function callback is ignored. Failures are reported, not propagated.
            if (fn == null || fn.getType() != 32)
                return undefinedValue;
            return fn.call(args);
        } catch (Throwable t) {
            reportThrowable(t);
            return undefinedValue;
        }
    }

    // ---------------------------------------------------------------- operators

    /**
     * A binary operator: 12 ==, 13 !=, 14 &lt;, 15 &lt;=, 16 &gt;, 17 &gt;=, 22 -, 45 ===, 46 !==.
     */
    public Value binaryOp(Value a, Value b, int op) {
        // Only these opcodes exist; anything else throws. Relational operators reuse compare with
        // swapped operands.
        switch (op) {
        case 12:
            return bool(looseEquals(a, b));
        case 13:
            return bool(!looseEquals(a, b));
        case 14:
            return bool(compare(a, b) == 1);
        case 15:
            // a <= b is evaluated as "b < a is false". NaN gives -1, not 0, so the result is
            // false, as for <.
            return bool(compare(b, a) == 0);
        case 16:
            // a > b is evaluated as b < a.
            return bool(compare(b, a) == 1);
        case 17:
            // a >= b is evaluated as "a < b is false"; NaN again gives false.
            return bool(compare(a, b) == 0);
        case 22: {
            Value x = a.toNumberValue(), y = b.toNumberValue();
            // If either side is NaN, the shared nanValue is returned.
            if (x.isNaN() || y.isNaN())
                return nanValue;
            return new Value(this, x.numberValue() - y.numberValue());
        }
        case 45:
            return bool(a.strictEquals(b));
        case 46:
            return bool(!a.strictEquals(b));
        default:
            throwError("Error", "unsupported operator " + op);
            // Unreachable, because throwError always throws.
            return undefinedValue;
        }
    }

    private Value bool(boolean b) {
        // Returns the shared constants, so results compare by identity with trueValue and
        // falseValue.
        return b ? trueValue : falseValue;
    }

    /** Abstract relational comparison a &lt; b: 1 true, 0 false, -1 undefined (NaN). */
    private static int compare(Value a, Value b) {
        Value x = a.toPrimitive(), y = b.toPrimitive();
        // Two strings compare by String.compareTo, i.e. UTF-16 code unit order: "B" < "a" is true.
        if (x.getType() == 16 && y.getType() == 16)
            return x.stringValue().compareTo(y.stringValue()) < 0 ? 1 : 0;
        x = x.toNumberValue();
        y = y.toNumberValue();
        if (x.isNaN() || y.isNaN())
            return -1;
        return x.numberValue() < y.numberValue() ? 1 : 0;
    }

    private static boolean looseEquals(Value a, Value b) {
        // Same types use strictEquals. Types 1 and 2 equal each other and nothing else. Types 4
        // and 16 mixed, or 8 on either side, compare as numbers.
        int ta = a.getType(), tb = b.getType();
        if (ta == tb)
            return a.strictEquals(b);
        if ((ta == 1 || ta == 2) && (tb == 1 || tb == 2))
            return true;
        if (ta == 1 || ta == 2 || tb == 1 || tb == 2)
            return false;
        if ((ta == 4 && tb == 16) || (ta == 16 && tb == 4) || ta == 8 || tb == 8)
            return a.toNumberValue().strictEquals(b.toNumberValue());
        // Two object-like values of different types (64 vs 32) are unequal. Otherwise the object
        // side is reduced to a primitive, and the recursion ends.
        if (ta == 64 || ta == 32)
            return tb == 64 || tb == 32 ? false : looseEquals(a.toPrimitive(), b);
        return looseEquals(a, b.toPrimitive());
    }

    /** JavaScript +: string concatenation if either side is a string, else numeric addition. */
    public Value add(Value a, Value b) {
        Value x = a.toPrimitive(), y = b.toPrimitive();
        // A string on either side after toPrimitive concatenates: 1 + "2" gives "12".
        if (x.getType() == 16 || y.getType() == 16)
            return new Value(this, x.stringValue() + y.stringValue());
        x = x.toNumberValue();
        y = y.toNumberValue();
        if (x.isNaN() || y.isNaN())
            return nanValue;
        return new Value(this, x.numberValue() + y.numberValue());
    }

    /** A unary operator on a live slot; 2 is postfix ++ (returns the old value). */
    public Value unaryOp(Value slot, int op) {
        // The old value is captured as a number first. Only op 2 writes back; other ops return it
        // without changing the slot.
        Value old = new Value(this, slot.toNumberValue());
        if (op == 2)
            slot.assign(old.isNaN() ? nanValue : new Value(this, old.numberValue() + 1));
        return old;
    }

    /** JavaScript instanceof. */
    public Value instanceOf(Value v, Value ctor) {
        if (v.getType() != 64 || ctor.getType() != 32)
            return falseValue;
        Scope proto = ctor.toObject().get("prototype").rawScope();
        // The walk starts at v's parent, so v itself is never matched against the prototype.
        for (Scope s = v.rawScope().getParent(); s != null; s = s.getParent())
            if (s == proto)
                return trueValue;
        return falseValue;
    }
}
