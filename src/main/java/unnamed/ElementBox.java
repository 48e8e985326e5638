/*
 * Layout box for container nodes that also keeps a content rectangle and the width and height of
 * the area inside it. Every bounds update recomputes contentBounds, while style application
 * recomputes it only for body elements. A body element takes its area from its container's size
 * minus margins; any other node takes it from its own position plus padding.
 */
package unnamed;

public final class ElementBox extends LayoutBox
{
    public Rect contentBounds;
    private int areaHeight;
    public int areaWidth;
    
    public ElementBox(final Container container) {
        super((Node)container);
    }
    
    @Override
    protected final void applyStyle() {
        super.applyStyle();
        if (this.node instanceof BodyElement) {
            this.computeBounds();
        }
    }
    
    private void computeBounds() {
        if (this.node instanceof BodyElement) {
            final Container parent = ((BodyElement)this.node).getContainer();
            this.areaWidth = parent.getWidth() - (this.marginLeft + this.marginRight);
            this.areaHeight = parent.getHeight() - (this.marginTop + this.marginBottom);
            // Rect takes right and bottom edges, so the margin is added back. Example: container
            // width 300 with left and right margins of 10 gives areaWidth 280 and spans 10 to 290.
            this.contentBounds = new Rect(this.marginLeft, this.marginTop, this.areaWidth + this.marginLeft, this.areaHeight + this.marginTop);
            return;
        }
        this.areaWidth = this.paddingBoxWidth;
        this.areaHeight = this.paddingBoxHeight;
        final int left = this.node.getX() + this.paddingLeft;
        final int top = this.node.getY() + this.paddingTop;
        this.contentBounds = new Rect(left, top, left + this.contentWidth, top + this.contentHeight);
    }
    
    @Override
    public final void updateBounds() {
        super.updateBounds();
        this.computeBounds();
    }
    
    public final void relayout() {
        ((ContainerElement)this.node).refreshLayouts();
        // Calls the parent update directly, so contentBounds keeps its previous value after a
        // relayout.
        super.updateBounds();
    }
}
