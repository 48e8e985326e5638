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

    public void enter(Environment env, BlockScope scope, Object args) {
        bind(env, scope, args);
    }

    public void init(Environment env, BlockScope scope, Object args) {
        bind(env, scope, args);
    }

    public void attach(Environment env, BlockScope scope, Object args) {
        bind(env, scope, args);
    }

    public void bindScope(Environment env, BlockScope scope, Object args) {
        bind(env, scope, args);
    }

    // ---------------------------------------------------------------- property value (or undefined)

    public Value get(String name) {
        return getGlobal(name);
    }

    public Value getMember(String name) {
        return getGlobal(name);
    }

    public Value getProperty(String name) {
        return getGlobal(name);
    }

    // ---------------------------------------------------------------- property reference

    public Value memberRef(String name) {
        return declare(name);
    }

    public Value getPropertyRef(String name) {
        return declare(name);
    }

    public Value getReference(String name) {
        return declare(name);
    }

    public Value getMemberReference(String name) {
        return declare(name);
    }

    public Value propertyReference(String name) {
        return declare(name);
    }

    public Value getOrCreateProperty(String name) {
        return declare(name);
    }

    // ---------------------------------------------------------------- elements

    public Value getIndexed(Value index) {
        return resolve(index);
    }

    public Value getItem(Value index) {
        return resolve(index);
    }

    public Value getByIndex(Value index) {
        return resolve(index);
    }

    public Value getMember(Value index) {
        return resolve(index);
    }

    public Value getIndexed(int index) {
        return getByIndex(index);
    }

    public Value getAt(int index) {
        return getByIndex(index);
    }

    public Value getElement(int index) {
        return getByIndex(index);
    }

    // ---------------------------------------------------------------- string of the object

    public String getStringValue() {
        return new Value(env, this).stringValue();
    }

    public String asString() {
        return getStringValue();
    }
}
