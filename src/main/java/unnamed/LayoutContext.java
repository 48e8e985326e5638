/*
 * Holds shared float state and drives line layout for a container's children. layoutLines passes
 * each child's box through layoutBox into a single LineBox, flushes it, then walks the recorded
 * lines to apply horizontal alignment and put each box on its line's baseline. The placed floats
 * and the left and right float edges live here, so line boxes of containers that are neither
 * floated nor absolute share them across containers. reset clears that shared state.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LayoutContext
{
    /**
     * Floats already placed; line boxes of normal-flow containers append to this same vector.
     */
    protected Vector floats;
    /**
     * Top of the last placed left float; later floats are placed no higher than this.
     */
    protected int leftEdge;
    /**
     * Top of the last placed right float, used the same way as leftEdge.
     */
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
    
    public final Bounds layoutLines(final Container container, final Vector items, final int originX, final int originY, final int width, final boolean fixedWidth) {
        final ElementBox containerBox = container.getElementBox();
        final LineBox currentLine = new LineBox(this, containerBox, originX, originX, originY, width);
        final Enumeration itemsEnum = items.elements();
        while (itemsEnum.hasMoreElements()) {
            final ChildNode item = (ChildNode)itemsEnum.nextElement();
            layoutBox(containerBox, currentLine, item.getLayoutBox(), fixedWidth);
        }
        currentLine.flush();
        final Vector allLines = currentLine.getLines();
        // Without a fixed width the result is only as wide as the widest content reached, and each
        // line's right edge is stretched to it so centring and right alignment measure against
        // that width.
        int contentRight = originX + (fixedWidth ? width : currentLine.getContentWidth());
        final Enumeration linesEnum = allLines.elements();
        while (linesEnum.hasMoreElements()) {
            final LineInfo thisLine = (LineInfo)linesEnum.nextElement();
            if (!fixedWidth) {
                thisLine.right = contentRight;
            }
            final Vector lineItems = thisLine.items;
            final String alignment = thisLine.align;
            final int lx = thisLine.left;
            final int rx = thisLine.right;
            final int ww = thisLine.width;
            final int ly = thisLine.top;
            final int base = thisLine.baseline;
            final int size = lineItems.size();
            if (size == 0) {
                continue;
            }
            // A line holding only a single block box stays at its start; any other line gets the
            // alignment.
            boolean applyAlign = true;
            if (size == 1) {
                final LayoutBox onlyBox = (LayoutBox)lineItems.firstElement();
                applyAlign = !onlyBox.isBlock;
            }
            int xpos = lx;
            // An alignment other than left, center or right leaves xpos at the line start.
            if (applyAlign) {
                if (alignment == "left") {
                    xpos = lx;
                }
                else if (alignment == "center") {
                    // Centring example: lx 10, rx 210, ww 80 gives 200/2 - 80/2 + 10 = 70.
                    final int cl = rx - lx;
                    xpos = cl / 2 - ww / 2 + lx;
                }
                else if (alignment == "right") {
                    xpos = rx - ww;
                }
            }
            final Enumeration e = lineItems.elements();
            while (e.hasMoreElements()) {
                final LayoutBox box = (LayoutBox)e.nextElement();
                final int leftExtent = box.marginLeft + box.borderLeft;
                final int rightExtent = box.marginRight + box.borderRight;
                xpos += leftExtent;
                final int heightAboveBaseline = box.borderTop + box.paddingBoxHeight;
                // Inline boxes sit so their border-top plus padding box ends on the baseline;
                // absolute boxes go to the line top instead.
                final int ypos = box.isAbsolute ? ly : (base - heightAboveBaseline);
                if (box.isBlock) {
                    box.moveTo(xpos, ypos);
                }
                else {
                    box.setPosition(xpos, ypos);
                }
                // Absolute boxes take no horizontal room, so the next box starts at the same x.
                if (!box.isAbsolute) {
                    xpos += box.paddingBoxWidth + rightExtent;
                }
            }
        }
        // Height is the sum of the heights of all finished lines.
        return new Bounds(this, originX, originY, contentRight, originY + currentLine.getTotalHeight());
    }
    
    /**
     * Places one child box according to its kind. Hidden boxes are skipped. Floats are laid out
     * and queued or placed. Absolute boxes are laid out and attached at the cursor without using
     * width. Other boxes are positioned at the cursor, laid out and added; a block also closes the
     * line with the container's text alignment.
     */
    public static void layoutBox(final LayoutBox containerBox, final LineBox currentLine, final LayoutBox box, final boolean fixedWidth) {
        if (box.display == "none") {
            return;
        }
        if (box.isFloated) {
            currentLine.positionBox(box);
            box.layout(currentLine, fixedWidth);
            currentLine.addFloatBox(box);
            return;
        }
        if (box.isAbsolute) {
            currentLine.positionBox(box);
            box.layout(currentLine, fixedWidth);
            currentLine.positionBoxAtCursor(box);
            currentLine.addInline(box);
            return;
        }
        boolean isBlock = box.isBlock;
        // A block begins on a new line unless it is a line break or the current line is still
        // empty.
        if (isBlock && !(box.node instanceof BrElement) && !currentLine.getItems().isEmpty()) {
            currentLine.flush();
        }
        // On a full line, line breaks and whitespace-only text are dropped instead of being laid
        // out.
        if (currentLine.isFull()) {
            if (box.node instanceof BrElement) {
                return;
            }
            if (box.node instanceof TextNode && ((TextNode)box.node).getText().trim().length() < 1) {
                return;
            }
        }
        currentLine.positionBox(box);
        box.layout(currentLine, fixedWidth);
        // Inline containers are not added as line items; block containers and line breaks are
        // added just before their line is finished.
        if (!isBlock && !(box.node instanceof ContainerElement)) {
            currentLine.addInline(box);
        }
        if (isBlock) {
            if (box.node instanceof ContainerElement || box.node instanceof BrElement) {
                currentLine.addInline(box);
            }
            currentLine.finishLine(containerBox.textAlign);
        }
    }
    
    /**
     * Second pass over the children. Only boxes with relative position get their node's offset
     * applied and their bounds refreshed.
     */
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
