/*
 * Acts as the root box of a page: its size is the canvas viewport less style lengths read by
 * numeric key, and it lays out its children through the viewport's shared layout context.
 * setBoundsCached(true) freezes the rectangle that getBounds returns until caching is switched
 * off. Painting fills only the visible band of the scrollable area, starting at the viewport's
 * scroll offset, and then draws the foreground.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Graphics;

/**
 * Implements the root HTML element, BODY, for an HTML document.
 *
 */
public final class BodyElement extends ContainerElement implements Attributable {

    /* the viewport of the canvas */
    private CssDocument viewport;
    /* minimum height */
    private int minHeight = 0;

    /**
     * While caching is on, getBounds returns this rectangle; null means bounds are measured on
     * every call.
     */
    private Rect cachedBounds;
    
    public BodyElement(BrowserCanvas canvas) {
        this(canvas, null);
    }

    private BodyElement(BrowserCanvas canvas, CssStyle style) {
        tagName = "BODY";
        // Document and viewport both refer to the canvas viewport; with a null canvas both stay
        // null, and the sizing, layout and paint methods read viewport, so they need a non-null
        // canvas.
        document = (canvas != null ? canvas.getViewport() : null);
        // the given style is not used
        viewport = (canvas != null ? canvas.getViewport() : null);
        cachedBounds = null;
        setStyle(null);
    }
    
    public final void setMinHeight(int height) {
        // Heights below 10 are raised to 10, so setMinHeight(0) stores 10.
        this.minHeight = Math.max(height, 10);
    }

    public final int getMinHeight() {
        return minHeight;
    }
    
    public final Node cloneElement(boolean deep){
        return null;
    }

    protected final CssStyle getDefaultAttributes() {
        return DefaultStyles.BODY;
    }

    public final void setBoundsCached(boolean value) {
        if(value) {
            // If a rectangle is already cached, getBounds returns it, so enabling the cache again
            // keeps the older rectangle.
            cachedBounds = getBounds();
        } else {
            cachedBounds = null;
        }
    }
    
    public final CssDocument getFontMetrics() {
        return viewport;
    }
    
    public final Rect getBounds() {
        if(null != cachedBounds) {
            return cachedBounds;
        }
        
        CssDocument vm = getFontMetrics();
        Rect r = vm.getClipBounds();
        Length len;
        int x=0, y=0, w, h;
        // The origin comes from the style values under keys 65579 and 65581, each resolved against
        // the viewport clip rectangle; a missing value leaves that coordinate at 0.
        if( (len = (Length)getStyleValue(65579)) != null ) x = len.resolveForBounds(r);
        if( (len = (Length)getStyleValue(65581)) != null ) y = len.resolveForBounds(r);
        w = getWidth();
        h = getHeight();
        return (new Rect(x, y, x + w, y + h));
    }
    
    public final int getWidth() {
        CssDocument vm = getFontMetrics();
        Rect r = vm.getClipBounds();
        Length len;
        int mr=0, ml=0;
        if( (len = (Length)getStyleValue(65580)) != null ) mr = len.resolveForBounds(r);
        if( (len = (Length)getStyleValue(65579)) != null ) ml = len.resolveForBounds(r);
        // The viewport width less the lengths under keys 65580 and 65579: a 240-pixel viewport
        // with both resolving to 8 gives 224.
        return vm.getWidth() - (mr + ml);
    }

    public final int getHeight() {
        CssDocument vm = getFontMetrics();
        Rect r = vm.getClipBounds();
        Length len;
        int mt=0, mb=0;
        if( (len = (Length)getStyleValue(65581)) != null ) mt = len.resolveForBounds(r);
        if( (len = (Length)getStyleValue(65578)) != null ) mb = len.resolveForBounds(r);
        // The viewport height less the lengths under keys 65581 and 65578, each counted as 0 when
        // unset.
        return vm.getHeight() - (mt + mb);
    }

    public final int getAvailableWidth() {
        // return the body width (note: body is a BOX)
        return getWidth();
    }

    public final CssDocument getFrame() {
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
        Rect bounds;
        
        c  = CssColor.white.getRgb();
        bounds = getScrollBounds();
        
        // The default white is replaced by the element's own background colour whenever that
        // colour is not the transparent value.
        if(getBackgroundColor() != CssColor.transparent.getRgb()) {
            c = getBackgroundColor();
        }
        // paint a color background
        g.setColor(c);
        // fill the visible area only
        int viewportHeight = viewport.getHeight();
        // The scroll rectangle is narrowed to one viewport height starting at the scroll offset,
        // so only the visible band is filled while the width still spans the wider of viewport and
        // content.
        bounds.top = viewport.getScrollY();
        bounds.bottom = bounds.top + viewportHeight;
        g.fillRect(bounds.left, bounds.top, bounds.getWidth(), bounds.getHeight());
        
        paintForeground(g);
    } // End of paintBackground()

    public final void layout(LineBox lineBox, boolean fixedWidth) {
        ElementBox box = getLayout();
        // for block elements, we need to layout all inner text and inline boxes
        int width = getWidth() - box.paddingLeft - box.paddingRight;
        LayoutContext layoutContext = viewport.getLayoutContext();
        // The layout context belongs to the viewport and is shared, so it is reset to drop state
        // left by the previous pass.
        layoutContext.reset();
        Bounds bounds = layoutContext.layoutLines(this, children, box.marginLeft+box.paddingLeft,box.marginTop+box.paddingTop, width, true);
        // Relative offsets are applied after line layout, then each container child relayouts its
        // own box against the final positions.
        LayoutContext.layoutRelative(children);
        for(Enumeration e = children.elements(); e.hasMoreElements(); ) {
            Object child = e.nextElement();
            if(child instanceof ContainerElement) {
                ContainerElement element = (ContainerElement) child;
                ElementBox eBox = element.getLayout();
                eBox.relayout();
            }
        }
        contentWidth  = bounds.getWidth();
        // Margin and padding are added above and below the lines: margin 2, padding 3 and 100
        // pixels of lines give 110.
        contentHeight = box.marginTop + box.paddingTop + bounds.getHeight() + box.marginBottom + box.paddingBottom;
        refreshLayouts();
    } // End of layout()


    protected final int getChildMaxExtent() {
        LayoutBox box = getLayoutBox();
        // Starts at this box's height and raises it to the tallest child box; children without a
        // box or bounds are skipped.
        int max = box.bounds.getHeight();
        // the largest height of this box and of all child boxes
        for(Enumeration e = children.elements(); e.hasMoreElements(); ) {
            Node child = (Node)e.nextElement();
            LayoutBox childBox = child.getLayoutBox();
            if(null != childBox && null != childBox.bounds) {
                max = Math.max(max, childBox.bounds.getHeight());
            }
        }
        return max;
    }

    public final void paintBorderBox(Graphics g) {
        LayoutBox box;
        int x, y, w, h;
        box = getLayoutBox();
        x = box.marginLeft + box.paddingLeft;
        w = this.getContentWidth()  - box.paddingRight - box.paddingLeft;
        y = box.marginTop + box.paddingTop;
        h = this.getContentHeight() - box.paddingBottom - box.paddingTop;
        paintBorders(g, x, y, x + w, y + h);
    } // End of paintBorderBox()
    
    protected final Rect getScrollBounds() {
        int scrollOffset = viewport.getScrollY();
        // Top is the negative scroll offset and the far edges are at least the viewport size: a
        // 320-pixel viewport, 1000 pixels of content and scroll 200 give a rectangle from -200 to
        // 800.
        return new Rect(0,
                                    -scrollOffset,
                                    Math.max(viewport.getWidth(),  contentWidth),
                                    Math.max(viewport.getHeight(), contentHeight - scrollOffset)
                            );
    } // End of getScrollBounds()
} // End of BodyElement.java class
