package unnamed;

import java.util.Vector;

/** The host-object protocol: a Java object that scripts see through a WrappedObjectScope. */
public interface Attributable {
    void initialize(Environment env, Vector args);

    Value getProperty(String name);

    void setProperty(String name, Value value);

    Value callMethod(String name, Vector args);
}
