/*
 * Acts as the root of the node tree, answering layout and paint queries by delegating to the
 * browser canvas it was built with. Dirty flags, repaint requests, the layout context, the engine
 * and the element-id registry all live on the canvas or its current page, so nodes reach that
 * shared state through this object. Sizes come from the screen dimensions minus the canvas's
 * reserved height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CssDocument extends Node implements RootNode
{
	private final BrowserCanvas canvas;

	public CssDocument(BrowserCanvas c) {
		canvas = c;
		availableHeight = Screen.screenHeight - canvas.getReservedHeight();
	}

	public final Node getSibling(boolean b) {
		return null;
	}

	protected final CssStyle createLayout() {
		return null;
	}

	protected final void paintContent(Graphics g, int layer) {
	}
			
	// the document's offset as kept by the canvas
	public final int getOffset() {
		return canvas.offset;
	}
	
	/**
	 * Right and bottom edges are exclusive: with a visible bottom of 100, a box at y=100 is
	 * outside while one at y=99 is inside.
	 */
	public final boolean intersects(int x, int y, int width, int height) {
		if(y >= canvas.visibleArea.bottom) return false;
		if(y + height <= canvas.visibleArea.top) return false;
		if(x >= canvas.visibleArea.right) return false;
		if(x + width <= canvas.visibleArea.left) return false;
		return true;
	}

    public final void requestRepaint() {
        canvas.repaint();
    }

	public final void markDirty() {
		canvas.dirty = true;
	}

	public final void markLayoutDirty() {
		canvas.layoutDirty = true;
	}

	public final void markPaintDirty() {
		canvas.paintDirty = true;
	}

	public final void markAllDirty() {
		canvas.paintDirty = canvas.fullRepaint = true;
	}

	/**
	 * Sets paintDirty, fullRepaint and dirty together; markDirty alone touches only dirty.
	 */
	public final void markFullyDirty() {
		markAllDirty();
		markDirty();
	}

	public final LayoutContext getCanvasLayoutContext() {
		return canvas.layoutContext;
	}

	public final Environment getEngine() {
		return canvas.getEngine();
	}
	
	// Register a node under its element id
	public final void addElementId(String id, ChildNode node) {
		// With no current page on the canvas the registration is skipped.
		if (canvas.current == null)
			return;
		canvas.current.addElementId(id, node);
	}

	// Remove a node registered under its element id
	public final void removeElementId(String id, ChildNode node) {
		if (canvas.current == null)
			return;
		canvas.current.removeElementId(id, node);
	}

	public final CssDocument asRoot() {
		return this;
	}
	
	// Box methods
	
	public final ElementBox getLayoutInfo() {
		if(layoutInfo == null)
			layoutInfo = new ElementBox(this);
		return (ElementBox)layoutInfo;
	}
	
	public final int getAvailableHeight() {
		return Screen.screenHeight - canvas.getReservedHeight();
	}
	
	public final int getWidth() {
		return Screen.screenWidth;
	}
	
	// screen width minus the widths given by the context's properties
	public final int computeContentWidth(ChildNode context) {
		// Starts from the full screen width and subtracts each length that is present, resolved
		// against the clip bounds; the last two are subtracted only when their paired string
		// attribute exists and is not 'none'.
		int w = Screen.screenWidth; 
		Length size; 
		
		size = (Length)context.getAttribute(65584);
		if(size != null) w -= size.resolveForBounds(getClipBounds());
		size = (Length)context.getAttribute(65583);
		if(size != null) w -= size.resolveForBounds(getClipBounds());		

		String fv = (String)context.getAttribute(25);
		if(fv != null && fv != "none")
		{
			size = (Length)context.getAttribute(65562);
			if(size != null) w -= size.resolveForBounds(getClipBounds());
		}

		fv = (String)context.getAttribute(28);
		if(fv != null && fv != "none")
		{
			size = (Length)context.getAttribute(65565);
			if(size != null) w -= size.resolveForBounds(getClipBounds());
		}
		return w;
	}
	
	public final Rect getClipBounds() {
		// With no clip rectangle on the canvas, a new one covering the screen width and available
		// height is built on each call.
		if(null != canvas.clipRect)
			return canvas.clipRect;
		return new Rect(0, 0, getWidth(),
					getAvailableHeight());
	}
}
