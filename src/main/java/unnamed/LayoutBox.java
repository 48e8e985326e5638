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
    public String fontFamily;
    public String floatSide;
    public String verticalAlign;
    public int order;
    private Length background;
    public int contentWidth;
    public int contentHeight;
    public int offsetX;
    public int offsetY;
    public int paddingTop;
    public int paddingLeft;
    private int borderBottom;
    public int paddingRight;
    public int marginLeft;
    public int marginRight;
    public int marginTop;
    public int marginBottom;
    public int minHeight;
    public boolean isAbsolute;
    public boolean isFloated;
    public boolean isInline;
    public boolean hasStyle;
    public int x;
    public int y;
    public int contentX;
    public int contentY;
    public int outerY;
    public int outerX;
    public int outerHeight;
    public int outerWidth;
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

    protected void applyStyle() {
        if (node == null) {
            return;
        }

        font = node.getFont();
        position = (String) node.getAttribute(65589);
        textAlign = node.getTextAlign();
        fontFamily = (String) node.getAttribute(65570);
        floatSide = (String) node.getAttribute(65571);
        verticalAlign = (String) node.getAttribute(65569);
        order = node.getOrder();

        minHeight = 0;
        Length minHeightStyle = null;
        Object value;
        if ((value = node.getAttribute(196619)) instanceof Length) {
            minHeightStyle = (Length) value;
        }
        hasStyle = minHeightStyle != null;
        if (hasStyle) {
            if (minHeightStyle.unit != 9) {
                Container currentStyle = node.getContainer();
                minHeight = minHeightStyle.resolveForNode(currentStyle);
            } else {
                // Value counted in lines of the current font
                if (minHeightStyle.value >= 0) {
                    minHeight = font.getHeight() * minHeightStyle.value;
                }
            }
        }

        background = (Length) node.getAttribute(65577);

        readMargins();

        paddingTop = readPropertyValue(65585, 0);
        paddingLeft = readPropertyValue(65583, 0);
        borderBottom = readPropertyValue(65582, 0);
        paddingRight = readPropertyValue(65584, 0);
        marginLeft = readPropertyValue(65579, 0);
        marginRight = readPropertyValue(65580, 0);
        marginTop = readPropertyValue(65581, 0);
        marginBottom = readPropertyValue(65578, 0);

        isAbsolute = position == "absolute" || position == "fixed";
        isFloated = floatSide == "left" || floatSide == "right";
        isInline = node.isInline();
        isBlock = isInline;
    }

    public final void readMargins() {
        offsetX = node.getBorderTop();
        contentWidth = node.getBorderLeft();
        offsetY = node.getBorderBottom();
        contentHeight = node.getBorderRight();
    }

    public final void layout(LineBox lineBox, boolean fixedWidth) {
        if (node.textBox == null) {
            node.toString();
        }
        node.layout(lineBox, fixedWidth);
        updateBounds();
    }

    public void updateBounds() {
        contentX = node.getContentWidth();
        contentY = node.getContentHeight();
        outerX = contentX + paddingLeft + paddingRight;
        outerY = contentY + paddingTop + borderBottom;
        int leftExtent = this.marginLeft + contentWidth;
        int rightExtent = this.marginRight + contentHeight;
        outerWidth = outerX + leftExtent + rightExtent;
        int topExtent = this.marginTop + offsetX;
        int bottomExtent = this.marginBottom + offsetY;
        outerHeight = outerY + topExtent + bottomExtent;
        x = node.getX();
        y = node.getY();
        if (null == bounds) {
            bounds = new Rect(0, 0, 0, 0);
        }
        bounds.left = x - leftExtent;
        bounds.top = y - topExtent;
        bounds.right = bounds.left + outerWidth;
        bounds.bottom = bounds.top + outerHeight;
        width = contentX;
        height = contentY;
        align = textAlign;
        color = node.getTextColor();
        backgroundColor = node.getBackgroundColor();
        paddingBottom = borderBottom;
        insetX = paddingLeft + paddingRight + contentHeight;
    }

    /** Moves the node and what was laid out inside it; absolute boxes keep their place. */
    public final void moveTo(int x, int y) {
        if (!isAbsolute) {
            node.resize(x - node.getX(), y - node.getY());
        }
        updateBounds();
    }

    /** Measures the whole box: content, paddings and borders. */
    public final void measure() {
        updateBounds();
        boxWidth = outerX + contentWidth + contentHeight;
        boxHeight = outerY + offsetX + offsetY;
    }

    public final void setPosition(int x, int y) {
        node.moveTo(x, y);
        updateBounds();
    }

    public final void setSize(int w, int h) {
        node.resize(w, h);
        updateBounds();
    }

    public final boolean hasBackground() {
        if (background != null && background != DefaultStyles.none) {
            return true;
        }
        return false;
    }

    private int readPropertyValue(int property, int ignored) {
        Container currentStyle = node.getContainer();
        Length style;
        if ((style = (Length) node.getAttribute(property)) != null) {
            return style.resolveForNode(currentStyle);
        }
        return 0;
    }

}
