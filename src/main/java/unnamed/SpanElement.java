/*
 * Inline container element tagged SPAN whose size is the union of its children's layout boxes,
 * clamped by optional style lengths. refreshLayouts stores computedWidth and computedHeight, which
 * getComputedWidth and getComputedHeight then read, so it must run before they give current
 * values. Painting draws visible children in child order and draws borders per horizontal run of
 * children. It paints a background only when style value 16 is set. Cloning goes through the copy
 * constructor and, for deep clones, also copies the children.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SpanElement extends ContainerElement {
    public SpanElement() {
        this((CssStyle) null);
    }

    public SpanElement(CssStyle ps) {
        super(ps);
        tagName = "SPAN";
        block = false;
    }

    /**
     * Computes the union rectangle of all children; nested containers refresh their own bounds
     * first, so their positions and sizes are current when read. Example: children at (0,0) sized
     * 30x10 and at (30,0) sized 20x12 give l=0, t=0, r=50, b=12, from which Rect yields the stored
     * width and height.
     */
    public final void refreshLayouts() {
        int vsize = children.size();
        // No children means a zero size, and the method returns before the layout box is updated.
        if (vsize == 0) {
            computedWidth = 0;
            computedHeight = 0;
            return;
        }

        int l = Integer.MAX_VALUE;
        int t = Integer.MAX_VALUE;
        int b = Integer.MIN_VALUE;
        int r = Integer.MIN_VALUE;

        for (int i = 0; i < vsize; i++) {
            Node node = (Node) children.elementAt(i);
            if (node instanceof ContainerElement) {
                ContainerElement box = (ContainerElement) node;
                box.getLayoutBox().updateBounds();
            }

            int x = node.getLayoutX();
            int y = node.getLayoutY();
            int height = node.getComputedHeight();
            int width = node.getComputedWidth();

            t = Math.min(t, y);
            b = Math.max(b, y + height);
            l = Math.min(l, x);
            r = Math.max(r, x + width);

            // Runs once per child, so the span ends positioned at the minimum x and y over all
            // children.
            moveTo(l, t);
        }

        Rect rb = new Rect(l, t, r, b);
        computedWidth = rb.getWidth();
        computedHeight = rb.getHeight();

        getLayoutBox().updateBounds();
    }

    /**
     * Takes the stored width, caps it by the length read into maxw, then raises it to the one read
     * into minw, so the minimum wins on conflict. Example: 120 with maxw at 100 pixels and minw at
     * 110 pixels gives 110.
     */
    public final int getComputedWidth() {

        int width;

        width = this.computedWidth;
        Length maxw = (Length) getStyleValue(65574);
        if (maxw != null) {
            width = Math.min(width, toPixels(maxw));
        }

        Length minw = (Length) getStyleValue(65576);
        if (minw != null) {
            width = Math.max(width, toPixels(minw));
        }

        return width;
    }


    /**
     * Same clamping as getComputedWidth, applied to the stored height with its own pair of style
     * keys.
     */
    public final int getComputedHeight() {
        int height;

        height = this.computedHeight;
        Length maxh = (Length) getStyleValue(65573);
        if (maxh != null) {
            height = Math.min(height, toPixels(maxh));
        }


        Length minh = (Length) getStyleValue(65575);
        if (minh != null) {
            height = Math.max(height, toPixels(minh));
        }


        return height;
    }

    public final Rect getBounds() {
        return getContentBox().getRect();
    }

    /**
     * Only visible children are painted, in child order, with the layer passed through unchanged.
     */
    protected void paintChildren(Graphics g, int layer) {
        Node node = null;
        int vsize = children.size();
        for (int i = 0; i < vsize; i++) {
            node = (Node) children.elementAt(i);
            if (node.isVisible()) {
                node.paint(g, layer);
            }
        }
    }

    /**
     * Nothing is drawn when all four border widths are zero.
     */
    public void paintBounds(Graphics g) {
        if (getBorderTop() == 0 && getBorderLeft() == 0 &&
                getBorderBottom() == 0 && getBorderRight() == 0) return;

        int top = Integer.MAX_VALUE;
        int left = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        int right = Integer.MIN_VALUE;

        Node node = null;
        int vsize = children.size();
        for (int i = 0; i < vsize; i++) {
            node = (Node) children.elementAt(i);
            if (node.isVisible()) {
                int x = node.getScreenX();
                int y = node.getScreenY();
                // A visible child starting left of the running right edge closes the current run,
                // which is painted before the extents reset. Example: children at x=0 and x=40,
                // each 40 wide, share one run (right 80); a third at x=0 has 80 > 0, so the first
                // two are painted together.
                if (right > x) {
                    paintBorders(g, left, top, right, bottom);
                    top = Integer.MAX_VALUE;
                    left = Integer.MAX_VALUE;
                    bottom = Integer.MIN_VALUE;
                    right = Integer.MIN_VALUE;
                }

                left = Math.min(left, x);
                right = Math.max(right, x + node.getPaddingBoxWidth());
                top = Math.min(top, y);
                bottom = Math.max(bottom, y + node.getPaddingBoxHeight());
            }
        }

        // Left still at Integer.MAX_VALUE means no visible child was seen since the last reset, so
        // nothing remains to paint.
        if (left != Integer.MAX_VALUE) {
            paintBorders(g, left, top, right, bottom);
        }
    }

    /**
     * Gathers the matches of each non-null child's collectMatching into one new vector; the span
     * itself is not tested against the filter here.
     */
    protected final Vector collectNodes(com.rennedor.util.Filter filter) {
        Vector col = new Vector();

        Vector vector = getChildren();
        for (int i = 0; i < vector.size(); i++) {
            Node node = ((Node) vector.elementAt(i));
            if (node == null) continue;
            node.collectMatching(col, filter);
        }

        return col;
    }

    protected final void paintContent(Graphics g) {

        // Without style value 16 the span paints no background of its own.
        if (getStyleValue(16) == null) {
            return;
        }

        paintBackground(g);
    }

    // Copy constructor
    public SpanElement(SpanElement other) {
        super(other);
    }

    /**
     * A shallow clone holds only what the copy constructor copies; a deep one also gets copies of
     * this span's children.
     */
    public Node cloneElement(boolean deep) {
        SpanElement copy = new SpanElement(this);
        if (deep)
            copy.copyChildren(this);
        return copy;
    }


}
