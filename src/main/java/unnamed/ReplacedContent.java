package unnamed;

/** Marker: a node whose content is replaced (drawn by the node itself), so line breaking does not avoid floats for it. */
public interface ReplacedContent {
}
