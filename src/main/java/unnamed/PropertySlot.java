package unnamed;

import java.util.Enumeration;

/** An own property slot of an object; on a host object an assignment is also written through. */
final class PropertySlot extends Value {
    private final ObjectScope owner;

    PropertySlot(ObjectScope owner) {
        super(ScriptObject.getEnvironment(owner));
        this.owner = owner;
    }

    void dispatch() {
        if (!(owner instanceof WrappedObjectScope) || owner.properties == null)
            return;
        for (Enumeration e = owner.properties.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            if (owner.properties.get(name) == this) {
                ((WrappedObjectScope) owner).getTarget().setProperty(name, this);
                return;
            }
        }
    }
}
