/*
 * Implements a script object whose named properties live in a lazily created Hashtable and chain
 * to an optional parent scope. Reads look at the own table first and then walk the parents,
 * falling back to undefined. declare creates or returns a single slot per name. Subclasses can
 * override getOwnProperty, declare, getByIndex and bind to put other sources in front of the
 * table.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class ObjectScope extends ScriptObject {

    private final Environment owner;

    private Scope parent;
    Hashtable properties;

    ObjectScope(Environment owner) {
        super(owner);
        this.owner = owner;
        properties = null;
    }

    /**
     * This does nothing here, and subclasses override it to initialise from the bound arguments.
     */
    public void bind(Environment ec, BlockScope scope, Object argumentList) {
    }

    public final void setParent(Scope parent) {
        this.parent = parent;
    }

    public final Scope getParent() {
        return parent;
    }

    public Value getOwnProperty(String name) {
        return properties != null ? (Value) properties.get(name) : null;
    }

    public final Value findProperty(String name) {
        Value value = getOwnProperty(name);
        // Own properties shadow the parent's. The search recurses up the chain until a value is
        // found or no parent is left.
        if (value == null && parent != null)
            value = parent.findProperty(name);

        return value;
    }

    public final Value get(String name) {
        Value value;
        return (value = findProperty(name)) != null ? value : owner.undefinedValue;
    }

    public Value declare(String name) {
        if (properties == null)
            properties = new Hashtable();

        Value existing = (Value) properties.get(name);
        // Declaring a name twice returns the same PropertySlot, so earlier assignments through it
        // remain.
        if (existing == null)
            properties.put(name, existing = new PropertySlot(this));

        return existing;
    }

    public Value resolve(String name) {
        // Return array value.
        if (Environment.isIndex(name))
            return getByIndex(Integer.parseInt(name));

        return get(name);
    }

    public Value getByIndex(int i) {
        return get(String.valueOf(i));
    }

    public Value resolve(Value token) {
        return resolve(token.toPrimitive().stringValue());
    }

    public Value delete(String name) {
        if (properties != null)
            properties.remove(name);

        // This returns trueValue even when the name was absent or the table was never created.
        return owner.trueValue;
    }

    public Enumeration keys() {
        Vector vector = new Vector();
        if (properties != null) {
            for (Enumeration e = properties.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                // constructor and prototype are left out of the enumeration. The keys are copied
                // into a new Vector first.
                if (!key.equals("constructor") && !key.equals("prototype"))
                    vector.addElement(key);
            }
        }
        return vector.elements();
    }
}
