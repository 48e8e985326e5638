package unnamed;

/** A list item (li). */
public final class ListItem extends ContainerElement {

    protected BoxArea bounds = area;

    public ListItem() {
        tagName = "LI";
    }
}
