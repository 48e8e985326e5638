package unnamed;

/**
 * The script object type (what Value.toObject() gives): the base of ObjectScope and
 * WrappedObjectScope, carrying the names the compiled code uses for property access.
 */
public abstract class ScriptObject implements Scope {
    private final Environment env;

    ScriptObject(Environment env) {
        this.env = env;
    }

    static Environment getEnvironment(ScriptObject obj) {
        return obj.env;
    }

    // ---------------------------------------------------------------- this-binding synonyms

    // ---------------------------------------------------------------- property value (or undefined)

    // ---------------------------------------------------------------- property reference

    // ---------------------------------------------------------------- elements

    // ---------------------------------------------------------------- string of the object

    public String getStringValue() {
        return new Value(env, this).stringValue();
    }
}
