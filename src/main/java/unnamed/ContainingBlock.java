/*
 * Snapshots a container node's box as a rectangle and passes questions about available width back
 * to that node.
 */
package unnamed;

/** The rectangle of a node's container, used to resolve lengths and available widths. */
public final class ContainingBlock extends Rect {

    private final Node container;

    public ContainingBlock(Node container) {
        // Rect takes left, top, right and bottom, so a container at x 10 with width 50 spans 10 to
        // 60.
        super(container.getX(), container.getY(), container.getX() + container.getWidth(), container.getY() + container.getHeight());
        this.container = container;
    }

    public final LayoutBox getContainerBox() {
        return container.getLayoutBox();
    }

    public final int getAvailableWidth(Node child) {
        return container.getAvailableWidth(child);
    }

    public final int getAvailableWidthFor(ChildNode child) {
        return container.getAvailableWidthFor(child);
    }
}
