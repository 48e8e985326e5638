/*
 * Stores a script array as a Vector of Values filled once in initialize and read by index or
 * through the length property; it ignores property writes and answers no methods.
 */
package unnamed;

import java.util.Vector;

/** The script Array instance: its elements are copies of the constructor arguments. */
public class NativeArray implements ArrayObject {
    private Environment env;
    /**
     * Starts empty so size and getAt work before initialize.
     */
    private Vector elements = new Vector();

    public NativeArray() {
    }

    public void initialize(Environment env, Vector args) {
        this.env = env;
        elements = new Vector();
        if (args == null)
            return;
        for (int i = 0; i < args.size(); i++)
            elements.addElement(new Value(env, (Value) args.elementAt(i)));
    }

    /** The element slots, as Values. */
    public Vector getElements() {
        return elements;
    }

    public Value getAt(int index) {
        // An index at or past the end gives null; a negative one makes elementAt throw.
        return index < elements.size() ? (Value) elements.elementAt(index) : null;
    }

    public int size() {
        return elements.size();
    }

    public Value getProperty(String name) {
        if (name.equals("length"))
            return new Value(env, elements.size());
        return null;
    }

    public void setProperty(String name, Value value) {
    }

    public Value callMethod(String name, Vector args) {
        return null;
    }
}
