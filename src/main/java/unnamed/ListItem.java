package unnamed;

/** A list item (li). */
public final class ListItem extends ElementBox2 {

    protected BoxArea bounds = area;

    public ListItem() {
        tagName = "LI";
    }
}
