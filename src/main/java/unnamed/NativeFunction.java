package unnamed;

import java.util.Vector;

/**
 * A script function implemented in Java: the base of every compiled JavaScript function and of the
 * host constructors. The runtime enters at call(scope, this, args), with a null scope for a plain
 * call; a subclass overrides call with its body.
 */
public class NativeFunction {
    /** The closure scope. */
    protected BlockScope parentScope;
    protected final Environment environment;
    private final Class staticsClass;
    private ScriptObject functionObject;

    public NativeFunction(Environment env, BlockScope parent, Class staticsClass) {
        this.environment = env;
        this.parentScope = parent;
        this.staticsClass = staticsClass;
    }

    /** The native body: initializes the object being constructed from the arguments. */
    public Value call(BlockScope scope, Scope thisObj, Vector args) {
        // Only a constructor call passes both a scope and a receiver; a plain call (null scope)
        // binds nothing and just returns undefined.
        if (scope != null && thisObj != null)
            thisObj.bind(environment, scope, args);
        return environment.undefinedValue;
    }

    /** new f(args): a new object whose parent is f.prototype, initialized by calling f on it. */
    Value construct(Vector args) {
        // A subclass that provides its own scope gets that object as the instance; otherwise a
        // fresh empty object is made.
        Scope obj = this instanceof ScopeProvider ? ((ScopeProvider) this).getScope() : new ObjectScope(environment);
        // The parent is set before the body runs, so the body already sees the members of
        // f.prototype.
        obj.setParent(getPrototype());
        // Each construction gets a new block scope whose parent is the closure scope, so locals
        // are never shared between instances.
        Value r = call(new BlockScope(environment, parentScope), obj, args);
        // A result of type 64 returned by the body replaces the constructed object; any other
        // result, or null, yields the object itself.
        if (r != null && r.getType() == 64)
            return r;
        return new Value(environment, obj);
    }

    /** The function as an object: its statics (a host object) and its "prototype" property. */
    final ScriptObject getFunctionObject() {
        // Built once and cached, so "prototype" stays the same object for every later construction
        // and property access.
        if (functionObject == null) {
            ScriptObject fo = null;
            if (staticsClass != null) {
                try {
                    // The statics class must be Attributable and have a public no-argument
                    // constructor; it is initialized with null arguments.
                    Attributable statics = (Attributable) staticsClass.newInstance();
                    statics.initialize(environment, null);
                    fo = new WrappedObjectScope(environment, statics);
                } catch (InstantiationException e) {
                    environment.throwError("Error", e.toString());
                } catch (IllegalAccessException e) {
                    environment.throwError("Error", e.toString());
                }
            } else {
                fo = new ObjectScope(environment);
            }
            // Every function gets its own new, empty prototype object.
            fo.declare("prototype").assign(new Value(environment, new ObjectScope(environment)));
            functionObject = fo;
        }
        return functionObject;
    }

    /** The object that instances get as their parent. */
    public Scope getPrototype() {
        // Builds the function object on first use.
        return getFunctionObject().get("prototype").rawScope();
    }
}
