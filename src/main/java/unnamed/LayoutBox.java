/*
 * Holds a node's resolved box model. applyStyle copies font, positioning, float, line height,
 * padding and margin values from the node's style when the box is constructed. updateBounds
 * combines those values with the node's current content size and position to get the padding-box
 * size, the outer size and a bounds rectangle. layout, moveTo, setPosition, moveBy and measure
 * each end by calling updateBounds, so after any of them the derived public fields match the node.
 * Renderers read these public fields directly.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/** 
 * Represents box which size is determined by style properties.
 */
public class LayoutBox {
    public Node node;
    
    public Font font;
    public String position;
    public String textAlign;
    public String display;
    public String floatSide;
    public String clear;
    public int zIndex;
    private Length cssWidth;
    public int borderLeft;
    public int borderRight;
    public int borderTop;
    public int borderBottom;
    public int paddingTop;
    public int paddingLeft;
    /**
     * Bottom padding as read from style. It reaches the public paddingBottom field only through
     * updateBounds.
     */
    private int bottomPadding;
    public int paddingRight;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int lineHeight;
    public boolean isAbsolute;
    public boolean isFloated;
    public boolean hasLineHeight;
    public int x;
    public int y;
    public int contentWidth;
    public int contentHeight;
    public int paddingBoxHeight;
    public int paddingBoxWidth;
    public int outerHeight;
    public int outerWidth;
    /**
     * The node's margin box. It is created on the first updateBounds call and then overwritten in
     * place on each later call.
     */
    public Rect bounds;
    // filled by updateBounds and measure: content size, alignment, colours, box extents
    public int width;
    public int height;
    public String align;
    public int color;
    public int backgroundColor;
    public int insetX;
    public int boxWidth;
    public int boxHeight;
    public boolean isBlock;
    public int paddingBottom;

    /** Creates new layout box and setups style properties. */
    public LayoutBox(Node node) {
        this.node = node;
        applyStyle();
    }

    /**
     * A null node leaves every field at its default value.
     */
    protected void applyStyle() {
        if (node == null) {
            return;
        }

        font = node.getFont();
        position = (String) node.getAttribute(65589);
        textAlign = node.getTextAlign();
        display = (String) node.getAttribute(65570);
        floatSide = (String) node.getAttribute(65571);
        clear = (String) node.getAttribute(65569);
        zIndex = node.getZIndex();

        lineHeight = 0;
        Length lineHeightLength = null;
        Object value;
        // Only a Length counts as a line height. Any other value leaves hasLineHeight false and
        // lineHeight 0.
        if ((value = node.getAttribute(196619)) instanceof Length) {
            lineHeightLength = (Length) value;
        }
        hasLineHeight = lineHeightLength != null;
        if (hasLineHeight) {
            if (lineHeightLength.unit != 9) {
                Container context = node.getContainer();
                lineHeight = lineHeightLength.resolveForNode(context);
            } else {
                // Value counted in lines of the current font
                if (lineHeightLength.value >= 0) {
                    lineHeight = font.getHeight() * lineHeightLength.value;
                }
            }
        }

        cssWidth = (Length) node.getAttribute(65577);

        readBorders();

        paddingTop = readPropertyValue(65585, 0);
        paddingLeft = readPropertyValue(65583, 0);
        bottomPadding = readPropertyValue(65582, 0);
        paddingRight = readPropertyValue(65584, 0);
        marginLeft = readPropertyValue(65579, 0);
        marginRight = readPropertyValue(65580, 0);
        marginTop = readPropertyValue(65581, 0);
        marginBottom = readPropertyValue(65578, 0);

        // position and floatSide are compared by reference with literal strings, so "fixed" also
        // counts as absolute.
        isAbsolute = position == "absolute" || position == "fixed";
        isFloated = floatSide == "left" || floatSide == "right";
        isBlock = node.isBlock();
    }

    public final void readBorders() {
        borderTop = node.getBorderTop();
        borderLeft = node.getBorderLeft();
        borderBottom = node.getBorderBottom();
        borderRight = node.getBorderRight();
    }

    public final void layout(LineBox lineBox, boolean fixedWidth) {
        node.layout(lineBox, fixedWidth);
        updateBounds();
    }

    /**
     * Every size is derived from the node's current content size. For example, content 100 wide
     * with paddings 4 and 6, margins 2 and 3 and borders of 1 gives a padding box of 110. The
     * outer width is then 110 + 3 + 4 = 117, and bounds.left is x - 3.
     */
    public void updateBounds() {
        contentWidth = node.getContentWidth();
        contentHeight = node.getContentHeight();
        paddingBoxWidth = contentWidth + paddingLeft + paddingRight;
        paddingBoxHeight = contentHeight + paddingTop + bottomPadding;
        int leftExtent = this.marginLeft + borderLeft;
        int rightExtent = this.marginRight + borderRight;
        outerWidth = paddingBoxWidth + leftExtent + rightExtent;
        int topExtent = this.marginTop + borderTop;
        int bottomExtent = this.marginBottom + borderBottom;
        outerHeight = paddingBoxHeight + topExtent + bottomExtent;
        x = node.getX();
        y = node.getY();
        if (null == bounds) {
            bounds = new Rect(0, 0, 0, 0);
        }
        bounds.left = x - leftExtent;
        bounds.top = y - topExtent;
        bounds.right = bounds.left + outerWidth;
        bounds.bottom = bounds.top + outerHeight;
        width = contentWidth;
        height = contentHeight;
        align = textAlign;
        color = node.getTextColor();
        backgroundColor = node.getBackgroundColor();
        paddingBottom = bottomPadding;
        // insetX adds both paddings but only the right border. For example, paddings 4 and 6 with
        // a right border of 1 give 11.
        insetX = paddingLeft + paddingRight + borderRight;
    }

    /** Moves the node and what was laid out inside it; absolute boxes keep their place. */
    public final void moveTo(int x, int y) {
        // An absolute or fixed box does not move, but its bounds are still refreshed from the
        // node's own position.
        if (!isAbsolute) {
            node.moveBy(x - node.getX(), y - node.getY());
        }
        updateBounds();
    }

    /** Measures the whole box: content, paddings and borders. */
    public final void measure() {
        updateBounds();
        // Unlike outerWidth, boxWidth includes borders but not margins. For example, a padding box
        // of 110 with borders of 1 gives 112.
        boxWidth = paddingBoxWidth + borderLeft + borderRight;
        boxHeight = paddingBoxHeight + borderTop + borderBottom;
    }

    /**
     * Unlike moveTo, this moves the node even when it is absolutely positioned.
     */
    public final void setPosition(int x, int y) {
        node.moveTo(x, y);
        updateBounds();
    }

    public final void moveBy(int dx, int dy) {
        node.moveBy(dx, dy);
        updateBounds();
    }

    /**
     * True only for a non-null width other than the shared AUTO instance, which is compared by
     * reference.
     */
    public final boolean hasExplicitWidth() {
        if (cssWidth != null && cssWidth != DefaultStyles.AUTO) {
            return true;
        }
        return false;
    }

    /**
     * A missing property gives 0. A present Length is resolved against the node's container.
     */
    private int readPropertyValue(int property, int ignored) {
        Container context = node.getContainer();
        Length length;
        if ((length = (Length) node.getAttribute(property)) != null) {
            return length.resolveForNode(context);
        }
        return 0;
    }

}
