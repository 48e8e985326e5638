package unnamed;

public final class ElementBox extends LayoutBox
{
    public Rect bounds2;
    private int contentHeight2;
    public int contentWidth2;
    
    public ElementBox(final Container box) {
        super((Node)box);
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
            this.contentWidth2 = parent.getWidth() - (this.marginLeft + this.marginRight);
            this.contentHeight2 = parent.getHeight() - (this.marginTop + this.marginBottom);
            this.bounds2 = new Rect(this.marginLeft, this.marginTop, this.contentWidth2 + this.marginLeft, this.contentHeight2 + this.marginTop);
            return;
        }
        this.contentWidth2 = this.paddingBoxWidth;
        this.contentHeight2 = this.paddingBoxHeight;
        final int left = this.node.getX() + this.paddingLeft;
        final int top = this.node.getY() + this.paddingTop;
        this.bounds2 = new Rect(left, top, left + this.contentWidth, top + this.contentHeight);
    }
    
    @Override
    public final void updateBounds() {
        super.updateBounds();
        this.computeBounds();
    }
    
    public final void relayout() {
        final ContainerElement el = (ContainerElement)this.node;
        el.refreshLayouts();
        super.updateBounds();
    }
}
