package unnamed;

/** A node that holds and lays out other nodes (div, select, the document): what children and layout ask of their container. */
public interface Container {

    int getWidth();

    int getHeight();

    CssDocument getFontMetrics();

    ElementBox getElementBox();

    LayoutBox getFlow();

    Rect getBounds();

    Object getAttribute(int styleIndex);

    LayoutContext getLayoutContext();

    int getAvailableWidth(Node child);

    /**
     * layoutBlock uses this as the starting layoutHeight of a block child.
     */
    int getViewportHeight();

    CssDocument getParentFrame();

    int getWidthAvailableTo(ChildNode child);
}
