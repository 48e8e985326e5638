package unnamed;

/** A list item (li). */
public final class ListItem extends ElementBox2 {

    protected BoxArea bounds = area;

    public ListItem() {
        tagName = "LI";
    }

    /** Updates the paint area before the list paints the item's marker. */
    public final void prepare() {
        updateArea();
    }
}
