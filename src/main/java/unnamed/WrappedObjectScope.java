/*
 * Wraps an Attributable as a script object. Each property read asks the target first and falls
 * back to the inherited table. Declaring a target-owned name returns a DispatchTask for that name
 * instead of a table slot. When the target is an ArrayObject, numeric names and tokens read array
 * elements directly. delete changes nothing, and keys lists the array indices before the table
 * keys.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Object scope whose properties come from a Java object, and from its elements when that object is
 * an array.
 */
public final class WrappedObjectScope extends ObjectScope {

    /**
     * The underlying ecma object.
     */
    Attributable target;

    /**
     * The ecma array or null.
     */
    private ArrayObject array;

    private final Environment ec;


    public WrappedObjectScope(Environment ec, Attributable target) {
        super(ec);
        this.ec = ec;
        this.target = target;

        // Any other target leaves array null, so indexed access falls back to string-keyed lookup.
        if (target instanceof ArrayObject)
            array = (ArrayObject) target;
    }

    /**
     * Gets the target implemented in Java.
     * 
     * @return The target object.
     */
    public final Attributable getTarget() {
        return target;
    }

    /**
     * Get the underlying array.
     * 
     * @return The array or null.
     */
    public final ArrayObject getArray() {
        return array;
    }

    public final void bind(Environment ec, BlockScope scope, Object argumentList) {
        super.bind(ec, scope, argumentList);
        // The argument list passed to bind is cast to a Vector for the target.
        target.initialize(ec, (Vector) argumentList);
    }

    public final Value getOwnProperty(String name) {
        Value value;
        if ((value = target.getProperty(name)) != null) {
            // The receiver is reset on every read, so a host method value that has type code 32
            // and is fetched through this wrapper is aimed at this wrapper.
            if (value.type == 32 && value.hostMethod)
                ((MethodCallbackFunction) value.getFunction()).setReceiver(this);

            return value;
        }

        return super.getOwnProperty(name);
    }

    public final Value declare(String name) {
        Value value;
        if ((value = target.getProperty(name)) != null)
            return new DispatchTask(this, name, value);

        return super.declare(name);
    }

    public final Value resolve(String name) {
        // Return array value.
        if (Environment.isIndex(name))
            return getByIndex(Integer.parseInt(name));

        return get(name);
    }

    public final Value getByIndex(int i) {
        Value value;
        // For a negative index or a non-array target, this falls back to the inherited lookup.
        if (array != null && i >= 0) {
            if ((value = array.getAt(i)) != null)
                return value;
            // When getAt returns null, the result is undefined and the property table is not
            // consulted.
            return ec.undefinedValue;
        }

        return super.getByIndex(i);
    }

    public final Value resolve(Value token) {
        // A token with type code 4 that is not NaN is truncated to an int index. For example, 2.7
        // reads element 2.
        if (token.type == 4 && !token.isNaN())
            return getByIndex((int) token.numberValue());
        return resolve(token.toPrimitive().stringValue());
    }

    public final Value delete(String name) {
        // Neither the target nor the table is changed, but the call still reports success.
        return ec.trueValue;
    }

    public final Enumeration keys() {

        if (array == null)
            return super.keys();

        Vector vector = new Vector();

        // Indices whose element is null are skipped. For example, elements a, null, c give "0" and
        // "2", followed by the table keys.
        if (array != null)
            for (int i = 0; i < array.size(); i++)
                if (array.getAt(i) != null)
                    vector.addElement(String.valueOf(i));

        for (Enumeration e = super.keys(); e.hasMoreElements();)
            vector.addElement(e.nextElement());

        return vector.elements();
    }
}
