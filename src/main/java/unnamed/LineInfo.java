/*
 * A plain record of one finished line. It holds the boxes placed on the line, its text alignment,
 * its horizontal extent, its size, top and baseline, and two margin values, all as public mutable
 * fields.
 */
package unnamed;

import java.util.Vector;

/** One finished line of a LineBox: its boxes, alignment and extent. */
public final class LineInfo {

    public Vector items;
    public String align;
    public int left;
    public int right;
    public int width;
    public int height;
    public int top;
    public int baseline;
    public int maxMarginTop;
    public int lastMargin;

    /**
     * Each argument after the context is stored in the field of the same name. items keeps the
     * given Vector itself, so the caller and this record share one list.
     */
    public LineInfo(LayoutContext context, Vector items, String align, int left, int right, int width, int height, int top, int baseline, int maxMarginTop, int lastMargin) {
        this.items = items;
        this.align = align;
        this.left = left;
        this.right = right;
        this.width = width;
        this.height = height;
        this.top = top;
        this.baseline = baseline;
        this.maxMarginTop = maxMarginTop;
        this.lastMargin = lastMargin;
    }
}
