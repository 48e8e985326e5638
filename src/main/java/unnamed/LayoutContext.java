package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LayoutContext
{
    protected Vector floats;
    protected int leftEdge;
    protected int rightEdge;
    
    public LayoutContext(final CssDocument document) {
        this.leftEdge = 0;
        this.rightEdge = 0;
        this.floats = new Vector();
    }
    
    public final void reset() {
        this.floats.removeAllElements();
        this.leftEdge = 0;
        this.rightEdge = 0;
    }
    
    public final Bounds layoutLines(final Container container, final Vector items, final int originX, final int originY, final int width, final boolean isSizeOnly) {
        final ElementBox rootElement = container.getElementBox();
        final LineBox currentLine = new LineBox(this, rootElement, originX, originX, originY, width);
        final Enumeration itemsEnum = items.elements();
        while (itemsEnum.hasMoreElements()) {
            final ChildNode item = (ChildNode)itemsEnum.nextElement();
            layoutBox(rootElement, currentLine, item.getLayoutBox(), isSizeOnly);
        }
        currentLine.flush();
        final Vector allLines = currentLine.getLines();
        int contentRight = originX + (isSizeOnly ? width : currentLine.getContentWidth());
        final Enumeration linesEnum = allLines.elements();
        while (linesEnum.hasMoreElements()) {
            final LineInfo thisLine = (LineInfo)linesEnum.nextElement();
            if (!isSizeOnly) {
                thisLine.right = contentRight;
            }
            final LineInfo ln = thisLine;
            final Vector lineItems = ln.items;
            final String alignment = ln.align;
            final int lx = ln.left;
            final int rx = ln.right;
            final int ww = ln.width;
            final int ly = ln.top;
            final int base = ln.baseline;
            // Debug description of the line; the result is not used
            new StringBuffer().append("linebox = { x:").append(lx).append(", y:").append(ly).append(", width:").append(ln.width).append(", height:").append(ln.height).append(", topline:").append(ln.top).append(", baseline:").append(ln.baseline).append(" }").toString();
            final int size = lineItems.size();
            if (size == 0) {
                continue;
            }
            boolean flag = true;
            if (size == 1) {
                final LayoutBox linebox = (LayoutBox)lineItems.firstElement();
                flag = !linebox.isBlock;
            }
            int xpos = lx;
            if (flag) {
                if (alignment == "left") {
                    xpos = lx;
                }
                else if (alignment == "center") {
                    final int cl = rx - lx;
                    xpos = cl / 2 - ww / 2 + lx;
                }
                else if (alignment == "right") {
                    xpos = rx - ww;
                }
            }
            final Enumeration e = lineItems.elements();
            while (e.hasMoreElements()) {
                final LayoutBox linebox2 = (LayoutBox)e.nextElement();
                final int mw = linebox2.marginLeft + linebox2.borderLeft;
                final int mh = linebox2.marginRight + linebox2.borderRight;
                xpos += mw;
                final int oxoy = linebox2.borderTop + linebox2.paddingBoxHeight;
                final int ypos = linebox2.isAbsolute ? ly : (base - oxoy);
                if (linebox2.isBlock) {
                    linebox2.moveTo(xpos, ypos);
                }
                else {
                    linebox2.setPosition(xpos, ypos);
                }
                if (!linebox2.isAbsolute) {
                    xpos += linebox2.paddingBoxWidth + mh;
                }
            }
        }
        return new Bounds(this, originX, originY, contentRight, originY + currentLine.getTotalHeight());
    }
    
    public static void layoutBox(final LayoutBox rootElement, final LineBox currentLine, final LayoutBox layoutInfo, final boolean isSizeOnly) {
        if (layoutInfo.display == "none") {
            return;
        }
        if (layoutInfo.isFloated) {
            currentLine.positionBox(layoutInfo);
            layoutInfo.layout(currentLine, isSizeOnly);
            currentLine.addFloatBox(layoutInfo);
            return;
        }
        if (layoutInfo.isAbsolute) {
            currentLine.positionBox(layoutInfo);
            layoutInfo.layout(currentLine, isSizeOnly);
            currentLine.positionBoxAtCursor(layoutInfo);
            currentLine.addInline(layoutInfo);
            return;
        }
        boolean isBlock = layoutInfo.isBlock;
        if (isBlock && !(layoutInfo.node instanceof BrElement) && !currentLine.getItems().isEmpty()) {
            currentLine.flush();
        }
        if (currentLine.isFull()) {
            if (layoutInfo.node instanceof BrElement) {
                return;
            }
            TextNode text;
            if (layoutInfo.node instanceof TextNode && (text = (TextNode)layoutInfo.node).getText().trim().length() < 1) {
                return;
            }
        }
        currentLine.positionBox(layoutInfo);
        layoutInfo.layout(currentLine, isSizeOnly);
        if (!isBlock && !(layoutInfo.node instanceof ContainerElement)) {
            currentLine.addInline(layoutInfo);
        }
        if (isBlock) {
            if (layoutInfo.node instanceof ContainerElement || layoutInfo.node instanceof BrElement) {
                currentLine.addInline(layoutInfo);
            }
            currentLine.finishLine(rootElement.textAlign);
        }
    }
    
    public static void layoutRelative(final Vector items) {
        final Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            final ChildNode item = (ChildNode)e.nextElement();
            final LayoutBox layoutInfo = item.getLayoutBox();
            if (layoutInfo.position == "relative") {
                layoutInfo.node.applyRelativePosition();
                layoutInfo.updateBounds();
            }
        }
    }
}
