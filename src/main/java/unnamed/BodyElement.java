package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * Implements the root HTML element, BODY, for an HTML document.
 *
 */
public final class BodyElement extends ElementBox2 implements Attributable {

    /* the viewport of the canvas */
    private Viewport viewport;
    /* minimum height */
    private int minHeight = 0;

    private Bounds cachedBounds;
    
    public BodyElement(BrowserCanvas canvas) {
        this(canvas, null);
    }

    private BodyElement(BrowserCanvas canvas, Style style) {
        tagName = "BODY";
        document = (canvas != null ? canvas.getViewport() : null);
        // the given style is not used
        viewport = (canvas != null ? canvas.getViewport() : null);
        cachedBounds = null;
        setStyle((Style)null);
    }
    
    public final void setMinHeight(int height) {
        this.minHeight = Math.max(height, 10);
    }

    public final int getMinHeight() {
        return minHeight;
    }
    
    public final Node cloneElement(boolean deep){
        BodyElement be = null;
        return be;
    }

    protected final Style getDefaultAttributes() {
        return DefaultStyles.BODY;
    }

    public final void setBoundsCached(boolean value) {
        if(value) {
            cachedBounds = getBounds();
        } else {
            cachedBounds = null;
        }
    }
    
    public final Viewport getFontMetrics() {
        return viewport;
    }
    
    public final Bounds getBounds() {
        if(null != cachedBounds) {
            return cachedBounds;
        }
        
        Viewport vm = getFontMetrics();
        Bounds r = vm.getBounds();
        Length len;
        int x=0, y=0, w, h;
        if( (len = (Length)getStyleValue(65579)) != null ) x = len.toPixels(r);
        if( (len = (Length)getStyleValue(65581)) != null ) y = len.toPixels(r);
        w = getWidth();
        h = getHeight();
        return (new Bounds(x, y, w, h));
    }
    
    public final int getWidth() {
        Viewport vm = getFontMetrics();
        Bounds r = vm.getBounds();
        Length len;
        int ml=0, mr=0;
        if( (len = (Length)getStyleValue(65580)) != null ) ml = len.toPixels(r);
        if( (len = (Length)getStyleValue(65579)) != null ) mr = len.toPixels(r);
        return vm.getWidth() - (ml + mr);
    }

    public final int getHeight() {
        Viewport vm = getFontMetrics();
        Bounds r = vm.getBounds();
        Length len;
        int mt=0, mb=0;
        if( (len = (Length)getStyleValue(65581)) != null ) mt = len.toPixels(r);
        if( (len = (Length)getStyleValue(65578)) != null ) mb = len.toPixels(r);
        return vm.getHeight() - (mt + mb);
    }

    public final int getAvailableWidth() {
        // return the body width (note: body is a BOX)
        return getWidth();
    }

    public final Viewport getFrame() {
        return viewport;
    }
    
    public final void dispose() {
        /* free references */
        detach();
        document = null;
        super.dispose();
    }

    protected final void paintBackground(Graphics g) {
        int c; // color
        Bounds bounds;
        
        c  = ColorValue.DEFAULT_BACKGROUND.getRgb();
        bounds = getScrollBounds();
        
        if(getBackgroundColor() != ColorValue.NONE.getRgb()) {
            c = getBackgroundColor();
        }
        // paint a color background
        g.setColor(c);
        // fill the visible area only
        int viewportHeight = viewport.getHeight();
        bounds.y = 0;
        bounds.height = viewportHeight;
        g.fillRect(bounds.x, bounds.y, bounds.getWidth(), bounds.getHeight());
        
        paintForeground(g);
    } // End of paintBackground()

    public final void layout(LineBox line, boolean linefeed) {
        BlockBox box = getLayout();
        // for block elements, we need to layout all inner text and inline boxes
        int width = box.width;
        LayoutContext layoutContext = viewport.getLayoutContext();
        layoutContext.reset();
        LayoutSize bounds = layoutContext.layoutLines(this, children, box.marginLeft+box.paddingLeft,box.marginTop+box.paddingTop, width, true);
        LayoutContext.layoutRelative(children);
        for(Enumeration e = children.elements(); e.hasMoreElements(); ) {
            Object child = e.nextElement();
            if(child instanceof ElementBox2) {
                ElementBox2 element = (ElementBox2) child;
                BlockBox eBox = element.getLayout();
                eBox.relayout();
            }
        }
        contentWidth  = bounds.getWidth();
        contentHeight = bounds.getHeight() + box.marginBottom + box.paddingBottom;
        refreshLayouts();
    } // End of layout()


    protected final int getChildMaxExtent() {
        LayoutBox box = getLayoutBox();
        int max = box.bounds.height;
        // the largest height of this box and of all child boxes
        childElements.size();
        for(Enumeration e = childElements.elements(); e.hasMoreElements(); ) {
            Node child = (Node)e.nextElement();
            LayoutBox childBox = child.getLayoutBox();
            if(null != childBox && null != childBox.bounds) {
                max = Math.max(max, childBox.bounds.height);
            }
        }
        return max;
    }

    public final void paint2(Graphics g) {
        LayoutBox box;
        int x, y, w, h;
        box = getLayoutBox();
        x = box.marginLeft + box.paddingLeft;
        w = this.getNodeWidth()  - box.paddingRight - box.paddingLeft;
        y = box.marginTop + box.paddingTop;
        h = this.getNodeHeight() - box.paddingBottom - box.paddingTop;
        paintBox(g, x, y, x + w, y + h);
    } // End of paint2()
    
    protected final Bounds getScrollBounds() {
        int scrollOffset = viewport.getScrollOffset();
        return new Bounds(0,
                                    -scrollOffset,
                                    Math.max(viewport.getWidth(),  contentWidth),
                                    Math.max(viewport.getHeight(), contentHeight - scrollOffset)
                            );
    } // End of getScrollBounds()
} // End of BodyElement.java class
