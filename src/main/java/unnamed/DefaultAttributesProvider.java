package unnamed;

/** Marker: the node supplies default style attributes of its own. */
public interface DefaultAttributesProvider {
}
