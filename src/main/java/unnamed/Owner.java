package unnamed;

/** Marker for the owner passed to an InstanceFilter. */
public interface Owner {
}
