package unnamed;

/** A host object with elements, which a WrappedObjectScope exposes by index. */
public interface ArrayObject extends Attributable {
    Value getAt(int index);

    int size();
}
