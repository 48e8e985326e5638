/*
 * Creates a native constructor under the root scope whose prototype can inherit from the prototype
 * of an existing global class; getScope returns a new wrapped error object, named by the type
 * name, on each call.
 */
package unnamed;

/**
 * Defines a prototype scope, for a given "prototypical" class.
 *
 */
public final class NamedPrototype extends NativeFunction implements ScopeProvider {

    public NamedPrototype(Environment environment, String typeName, String parentName) {
        super(environment, environment.getRootScope(), null);
        if(parentName != null) {
            Value parentClass = environment.getGlobal(parentName);
            Scope prototype = parentClass.toObject().get("prototype").toObject();
            getPrototype().setParent(prototype);
        }
        this.prototypeName = typeName;
    }

    public final Scope getScope() {
        return new WrappedObjectScope(this.environment, new JsErrorObject(this.prototypeName));
    }
    
    private final String prototypeName;
} // End of NamedPrototype.java class
