/*
 * Wraps a single Value so that script code can call toString and valueOf on it. getProperty
 * returns a function object built from this wrapper and the method name, and callMethod answers
 * those two names. initialize must run first, because both methods read the stored environment and
 * value.
 */
package unnamed;

import java.util.Vector;

public class ObjectValueWrapper extends AbstractScriptObject
{
    private Environment owner;
    private Value value;

    public ObjectValueWrapper()
    {
    }

    public final void initialize(Environment environment, Vector args)
    {
        owner = environment;
        // Only the first argument is kept, and an empty vector makes elementAt throw.
        value = (Value)args.elementAt(0);
    }

    public final Value getProperty(String name)
    {
        // Any other property name yields null.
        if(name.equals("toString") || name.equals("valueOf"))
            return new Value(owner, new MethodCallbackFunction(owner, this, name));
        else
            return null;
    }

    public final Value callMethod(String methodName, Vector arguments)
    {
        if(methodName.equals("toString"))
            return value.toStringValue();
        if(methodName.equals("valueOf"))
            return value;
        else
            return null;
    }
}
