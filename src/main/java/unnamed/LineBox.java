/*
 * Builds the line records for one container as boxes are added from left to right. Each line
 * starts below the lines already finished and is narrowed, or pushed down, around floats already
 * placed. It collects inline boxes until the next box no longer fits, and finishLine then stores a
 * LineInfo and opens the next line. A float that arrives mid-line is deferred and placed when the
 * next line starts. Vertical margins between blocks collapse to the larger of the previous bottom
 * margin and the next top margin, and float edges are written back to the shared LayoutContext.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public final class LineBox
{
    /**
     * Finished LineInfo records, in top-to-bottom order.
     */
    private Vector lines;
    /**
     * Boxes on the current line; the vector is handed to its LineInfo when the line finishes.
     */
    private Vector items;
    /**
     * Floats met on a non-empty line, waiting for the next line to start.
     */
    private Vector floats;
    private String textAlign;
    private int usedWidth;
    private int lineHeight;
    private int cursorX;
    private int lineTop;
    private int originX;
    private int originY;
    private int maxX;
    /**
     * Bottom margin carried over from the previous line; -1 before any line finishes, so the first
     * block keeps its own top margin.
     */
    private int lastMargin;
    /**
     * Largest bottom margin seen on the current line.
     */
    private int nextMargin;
    private int maxMarginTop;
    private int totalHeight;
    private int width;
    /**
     * Room between the float-narrowed line edges; the line counts as full once usedWidth reaches
     * it.
     */
    private int availableWidth;
    private int lineStartX;
    private int lineEnd;
    /**
     * Top of the last left float placed; new floats go no higher.
     */
    private int leftFloatEdge;
    private int rightFloatEdge;
    /**
     * Floats already positioned; lines and later floats step around these.
     */
    private Vector placed;
    private ElementBox container;
    private final LayoutContext layout;
    
    public LineBox(final LayoutContext layout, final ElementBox containerBox, final int startX, final int maxX, final int startY, final int width) {
        this.lines = new Vector();
        this.items = null;
        this.floats = null;
        this.textAlign = null;
        this.usedWidth = 0;
        this.lineHeight = 0;
        this.cursorX = 0;
        this.lineTop = 0;
        this.originX = 0;
        this.originY = 0;
        this.maxX = 0;
        this.lastMargin = 0;
        this.nextMargin = 0;
        this.maxMarginTop = 0;
        this.totalHeight = 0;
        this.width = 0;
        this.availableWidth = 0;
        this.lineStartX = 0;
        this.lineEnd = 0;
        this.leftFloatEdge = 0;
        this.rightFloatEdge = 0;
        this.layout = layout;
        this.lines = new Vector();
        // Floated and absolute containers keep their own float list
        if (containerBox.isFloated || containerBox.isAbsolute) {
            this.placed = new Vector();
            this.leftFloatEdge = layout.leftEdge;
            this.rightFloatEdge = layout.rightEdge;
        }
        else {
            this.placed = layout.floats;
            this.leftFloatEdge = layout.leftEdge;
            this.rightFloatEdge = layout.rightEdge;
        }
        this.container = containerBox;
        this.textAlign = containerBox.textAlign;
        this.originX = startX;
        this.maxX = maxX;
        this.originY = startY;
        this.lastMargin = -1;
        this.nextMargin = 0;
        this.width = width;
        // startLine creates the items and floats vectors, so the box can only be used after this
        // call.
        this.startLine();
        // Set after startLine, which zeroes it; body containers start with a top margin of 6.
        this.maxMarginTop = ((containerBox.node instanceof BodyElement) ? 6 : 0);
    }
    
    public final Vector getLines() {
        return this.lines;
    }
    
    public final Vector getItems() {
        return this.items;
    }
    
    /**
     * With zero available width, every line counts as full.
     */
    public final boolean isFull() {
        return this.usedWidth >= this.availableWidth;
    }
    
    public final int getTotalHeight() {
        return this.totalHeight;
    }
    
    /**
     * maxX only grows in addInline, so this is the furthest right edge any inline box reached from
     * the origin.
     */
    public final int getContentWidth() {
        return Math.abs(this.maxX - this.originX);
    }
    
    /**
     * Moves the node so its border box starts after the cursor's left margin and border, and below
     * the line top by the collapsed top margin and border; the box bounds are then refreshed.
     */
    public final void positionBox(final LayoutBox box) {
        final int left = this.cursorX + (box.marginLeft + box.borderLeft);
        final int top = this.lineTop + (this.topMargin(box) + box.borderTop);
        box.node.moveTo(left, top);
        box.updateBounds();
    }
    
    public final void positionBoxAtCursor(final LayoutBox box) {
        this.positionBoxAt(box, this.cursorX, this.lineTop);
    }
    
    private void positionBoxAt(final LayoutBox box, final int left, final int top) {
        box.moveTo(left + (box.marginLeft + box.borderLeft), top + (this.topMargin(box) + box.borderTop));
    }
    
    /**
     * Inline boxes use their own top margin. Block boxes collapse with the previous bottom margin
     * by taking the larger value: for example, 10 after 16 gives 16.
     */
    private int topMargin(final LayoutBox box) {
        int height = box.marginTop;
        if (box.isBlock) {
            height = ((this.lastMargin == -1) ? box.marginTop : Math.max(box.marginTop, this.lastMargin));
        }
        return height;
    }
    
    /**
     * Absolute boxes join the items without taking width. Any other box that would reach the
     * available width first flushes the line. Unless the box is replaced content, a line narrowed
     * by floats is then searched again for room of the box's width, and the box moves to the new
     * cursor. The line height grows to the tallest box, counting its collapsed top margin.
     */
    public final void addInline(final LayoutBox box) {
        if (box.isAbsolute) {
            this.items.addElement(box);
            return;
        }
        final int boxWidth = box.outerWidth;
        // >= also wraps a box that exactly fills the rest of the line: usedWidth 150 plus width 50
        // against 200 wraps.
        if (this.usedWidth + boxWidth >= this.availableWidth) {
            this.flush();
            final boolean isReplaced = box.node instanceof ReplacedContent;
            // A difference from the full width means floats narrowed the line.
            if (this.availableWidth != this.width && !isReplaced) {
                // One-pixel-high probe at the new line's top, as wide as the container.
                final Rect lineRect = new Rect(this.originX, this.originY + this.totalHeight, this.originX + this.width, this.originY + this.totalHeight + 1);
                this.avoidFloats(this.container, lineRect, boxWidth);
            }
            this.positionBoxAtCursor(box);
        }
        // Margins are kept so the next line can collapse against them.
        this.maxMarginTop = Math.max(box.marginTop, this.maxMarginTop);
        this.nextMargin = Math.max(box.marginBottom, this.nextMargin);
        final int boxHeight = box.paddingBoxHeight + box.borderTop + this.topMargin(box) + box.borderBottom;
        this.items.addElement(box);
        this.usedWidth += boxWidth;
        this.lineHeight = Math.max(this.lineHeight, boxHeight);
        this.maxX = Math.max(this.maxX, this.cursorX + boxWidth);
        this.cursorX += boxWidth;
    }
    
    /**
     * On a line that already has items, the float waits until the next line starts; on an empty
     * line it is placed at once.
     */
    public final void addFloatBox(final LayoutBox box) {
        if (this.items.size() > 0) {
            this.floats.addElement(box);
        }
        else {
            this.placeFloat(box);
        }
    }
    
    private void placeFloat(final LayoutBox box) {
        final int boxWidth = box.outerWidth;
        // The float goes below the current line and below both float edges. Example: line top 40,
        // height 20, left edge 30 and right edge 70 give 70.
        final int floatTop = Math.max(this.lineTop + this.lineHeight, Math.max(this.leftFloatEdge, this.rightFloatEdge));
        this.positionFloat(box, box.floatSide, this.container, floatTop, boxWidth);
        Rect boxBounds = box.bounds;
        final Enumeration placedEnum = this.placed.elements();
        while (placedEnum.hasMoreElements()) {
            final LayoutBox placedBox = (LayoutBox)placedEnum.nextElement();
            final Rect placedBounds = placedBox.bounds;
            if (Utils.intersects(boxBounds, placedBounds)) {
                final String floatSide = box.floatSide;
                final ElementBox containerBox = this.container;
                int left;
                int top;
                final Rect containerBounds = containerBox.contentBounds;
                final String clear;
                // A clear value of both counts for either side.
                final boolean clearLeft = (clear = box.clear) == "both" || clear == "left";
                final boolean clearRight = clear == "both" || clear == "right";
                // A left float that clears left drops to the container's left edge just below the
                // overlapping float. Otherwise it sits to that float's right, at the lower of the
                // float's top and the line bottom. Right floats mirror this against the
                // overlapping float's left side.
                if (floatSide == "left") {
                    if (clearLeft) {
                        left = containerBounds.left;
                        final int containerTop = containerBounds.top;
                        final int belowPlaced = placedBounds.bottom + 1;
                        top = Math.max(belowPlaced, containerTop);
                    }
                    else {
                        left = placedBounds.right;
                        final int placedTop = placedBounds.top;
                        final int lineBottom = this.lineTop + this.lineHeight;
                        top = Math.max(placedTop, lineBottom);
                    }
                }
                else if (clearRight) {
                    left = containerBounds.right - boxWidth;
                    final int containerTop = containerBounds.top;
                    final int belowPlaced = placedBounds.bottom + 1;
                    top = Math.max(belowPlaced, containerTop);
                }
                else {
                    left = placedBounds.left - boxWidth;
                    final int placedTop = placedBounds.top;
                    final int lineBottom = this.lineTop + this.lineHeight;
                    top = Math.max(placedTop, lineBottom);
                }
                this.positionBoxAt(box, left, top);
                boxBounds = box.bounds;
                // Drop below the intersecting float when the box leaves the container
                if (boxBounds.right > this.container.contentBounds.right || boxBounds.left < this.container.contentBounds.left) {
                    this.positionFloat(box, box.floatSide, this.container, placedBounds.bottom, boxWidth);
                    boxBounds = box.bounds;
                }
            }
        }
        // The new top is stored both locally and in the shared context, so later floats and line
        // boxes start no higher.
        if (box.floatSide == "right") {
            this.layout.rightEdge = (this.rightFloatEdge = boxBounds.top);
        }
        else {
            this.layout.leftEdge = (this.leftFloatEdge = boxBounds.top);
        }
        // lineStartX and lineEnd are not changed by placing a float, so this alone does not narrow
        // the current line.
        this.availableWidth = Math.abs(this.lineEnd - this.lineStartX);
        this.placed.addElement(box);
    }
    
    /**
     * Puts the box at the container's left content edge, or flush with its right edge for the
     * given outer width, never above the content top. Content bounds are computed first when they
     * are missing.
     */
    private void positionFloat(final LayoutBox box, final String side, final ElementBox container, final int top, final int width) {
        if (container.contentBounds == null) {
            container.updateBounds();
        }
        final Rect bounds = container.contentBounds;
        final int left = (side == "left") ? bounds.left : (bounds.right - width);
        this.positionBoxAt(box, left, Math.max(bounds.top, top));
    }
    
    public final void flush() {
        this.finishLine(this.textAlign);
    }

    public final void beginLine(final LayoutBox flow, final Rect line, final int used) {
    }

    /**
     * Does nothing when the line has neither items nor deferred floats. Otherwise it records the
     * line's edges, used width, height and margins, carries the largest bottom margin forward for
     * collapsing, adds the height to the total, and opens a new line.
     */
    public final void finishLine(final String align) {
        if (this.items.size() == 0 && this.floats.size() == 0) {
            return;
        }
        this.lines.addElement(new LineInfo(this.layout, this.items, align, this.lineStartX, this.lineEnd, this.usedWidth, this.lineHeight, this.lineTop, this.lineTop + this.lineHeight, this.maxMarginTop, this.lastMargin));
        this.lastMargin = this.nextMargin;
        this.nextMargin = 0;
        this.maxMarginTop = 0;
        this.totalHeight += this.lineHeight;
        this.startLine();
    }
    
    private void startLine() {
        final int lineTop = this.originY + this.totalHeight;
        // The probe still has the previous line's height, because lineHeight is zeroed only below.
        // On the first line that height is 0, and avoidFloats makes it one pixel.
        final Rect lineRect = new Rect(this.cursorX = this.originX, this.lineTop = lineTop, this.originX + this.width, lineTop + this.lineHeight);
        this.avoidFloats(this.container, lineRect, 0);
        // These are reassigned from the rect so the values are right even when avoidFloats moved
        // nothing.
        this.availableWidth = lineRect.getWidth();
        this.lineStartX = (this.cursorX = lineRect.left);
        this.lineEnd = lineRect.right;
        this.lineTop = lineRect.top;
        this.usedWidth = 0;
        this.lineHeight = 0;
        this.nextMargin = 0;
        this.maxMarginTop = 0;
        // Floats deferred from the previous line are placed now
        if (this.floats != null && this.floats.size() > 0) {
            final Enumeration floatsEnum = this.floats.elements();
            while (floatsEnum.hasMoreElements()) {
                this.placeFloat((LayoutBox)floatsEnum.nextElement());
            }
            this.floats.removeAllElements();
            // Checks the same rectangle again so the line steps around the floats just placed.
            this.avoidFloats(this.container, lineRect, 0);
        }
        // Fresh vectors, because the finished LineInfo keeps the old items.
        this.items = new Vector();
        this.floats = new Vector();
    }
    
    /**
     * Shifts rect until it overlaps no placed float, keeping its height. A left float pushes the
     * left edge to one past the float's right side, and a right float pulls the right edge to one
     * before the float's left side. When the new edge falls outside the container, or leaves less
     * than minWidth (capped at the content width), the rect instead drops to one below the float
     * at full container width. When anything moved, the line's start, cursor, end, available width
     * and top follow the rect.
     */
    public final void avoidFloats(final ElementBox containing, final Rect rect, final int minWidth) {
        if (containing.contentBounds == null) {
            return;
        }
        // A zero height becomes one pixel before the height is recorded.
        if (rect.getHeight() == 0) {
            ++rect.bottom;
        }
        final int height = rect.getHeight();
        final int desiredWidth = Math.min(minWidth, containing.contentBounds.getWidth());
        boolean moved = false;
        final Enumeration placedEnum = this.placed.elements();
        while (placedEnum.hasMoreElements()) {
            final LayoutBox placedBox = (LayoutBox)placedEnum.nextElement();
            final Rect placedBounds = placedBox.bounds;
            final String floatSide = placedBox.floatSide;
            // Narrow the rect beside the float, or move it below when too little room is left
            while (Utils.intersects(rect, placedBounds)) {
                if (floatSide == "left") {
                    final int newLeft = placedBounds.right + 1;
                    // Example: a float's right side at 100, container right 300, minWidth 250;
                    // newLeft 101 leaves 199, so the rect drops below the float.
                    if (newLeft >= containing.contentBounds.right || rect.right - newLeft < desiredWidth) {
                        rect.top = placedBounds.bottom + 1;
                        rect.left = containing.contentBounds.left;
                        rect.right = containing.contentBounds.right;
                    }
                    else {
                        rect.left = newLeft;
                    }
                }
                else {
                    final int newRight = placedBounds.left - 1;
                    if (newRight <= containing.contentBounds.left || newRight - rect.left < desiredWidth) {
                        rect.top = placedBounds.bottom + 1;
                        rect.left = containing.contentBounds.left;
                        rect.right = containing.contentBounds.right;
                    }
                    else {
                        rect.right = newRight;
                    }
                }
                rect.bottom = rect.top + height;
                moved = true;
            }
        }
        if (moved) {
            this.availableWidth = rect.getWidth();
            this.lineStartX = (this.cursorX = rect.left);
            this.lineEnd = rect.right;
            // totalHeight grows by the distance dropped, so later lines start below the gap.
            this.totalHeight += rect.top - this.lineTop;
            this.lineTop = rect.top;
        }
    }
}
