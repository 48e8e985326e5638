package unnamed;

/**
 * The script object type (what Value.toObject() gives): the base of ObjectScope and
 * WrappedObjectScope.
 */
public abstract class ScriptObject implements Scope {
    private final Environment env;

    ScriptObject(Environment env) {
        this.env = env;
    }

    /**
     * Static accessor for the private environment.
     */
    static Environment getEnvironment(ScriptObject obj) {
        return obj.env;
    }

    // ---------------------------------------------------------------- string of the object

    public String getStringValue() {
        // The string comes from wrapping this object in a Value and converting it.
        return new Value(env, this).stringValue();
    }
}
