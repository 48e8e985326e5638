package unnamed;

/** A node with a place in the tab order. */
public interface TabIndexed {

    int getTabIndex();
}
