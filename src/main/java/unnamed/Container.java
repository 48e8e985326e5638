package unnamed;

/** A node that holds and lays out other nodes (div, select, the document): what children and layout ask of their container. */
public interface Container {

    int getWidth();

    int getHeight();

    CssDocument getFontMetrics();

    ElementBox getElementBox();

    FlowBox getFlow();

    Rect getBounds();

    int getContentWidth(Node child);

    Object getValue(int styleIndex);

    LayoutContext getLayoutContext();

    int getAvailableWidth(Node child);

    ElementBox getRootLayout();

    int getViewportHeight();

    CssDocument getParentFrame();

    int indexInParent(ChildNode child);
}
