package unnamed;

/** A list item (li). */
public final class ListItem extends ContainerElement {

    public ListItem() {
        // Only the tag name is set here; everything else comes from ContainerElement.
        tagName = "LI";
    }
}
