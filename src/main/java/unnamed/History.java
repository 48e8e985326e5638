package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Soft key bar drawn at the bottom of the screen.
 */
public final class History extends ContainerElement {
	
	/** The item bound to the left soft key */ 
	protected AnchorBox leftSoftKey;
	/** The item bound to the right soft key */  
	protected AnchorBox rightSoftKey;
	
	private Image indicatorImage=null;
		
	/**
	 * Creates a new History element
	 */
	public History() {
		name="SOFTKEYBAR";
		setStyle(null);
		
		try {
		// A missing or unreadable resource leaves the image null, and paint then skips the
		// indicator.
		indicatorImage=Image.createImage("/menu_indicator.png");
		} catch(Exception e) {
			indicatorImage=null;
		}
	}
	
	/**
	 * Creates a History from a History
	 *
	 * @param copy History to be copied
	 */
	private History(final History copy) {
		super(copy);
	}

	/**
	 * Clones this node
	 *
	 * @param deep If it is true the node's descendants will be cloned as well
	 * @return The cloned node
	 */
	public final Node cloneElement(final boolean deep) {
		ContainerElement nb=new History(this);
		if (deep) {
			nb.copyChildrenFrom(this);
		}
		return nb;
	}
	
	protected final CssStyle getBoxType() {
		return DefaultStyles.SOFT_KEY_BAR;
	}
	
	/**
	 * Binds an item to a soft key
	 *
	 * @param item Item to be added
	 * @param keyCode key code of the soft key, left and right supported
	 */
	public final void setSoftKeyItem(final AnchorBox item, final int keyCode) {
		if (keyCode==Screen.keyLeftSoft) {
			leftSoftKey=item;
		} else if (keyCode==Screen.keyRightSoft) {
			rightSoftKey=item;
		}
	}
	
	/**
	 * Determines whether the box has items or not
	 *
	 * @return true if has items false otherwise
	 */
	public final boolean hasItems() {
		if (this.children.size()>0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * gets the indicator's height
	 *
	 * @return indicator's height
	 */
	public final int getIndicatorHeight() {
		// The indicator's height is the font's line height, not the image's height.
		return fontMetrics.getHeight();
	}
	
	/**
	 * draws the current element to the specified graphics context
	 *
	 * @param g the output graphics context
	 */
	public final void paint(final Graphics g) {
		if (this.style==null) {
			initStyle();
		}
		g.setColor(getBackgroundColor());
		// The bar fills the bottom `height` rows. Layout sets `height`, so painting before layout
		// fills nothing.
		g.fillRect(0,Screen.screenHeight-height,Screen.screenWidth,height);
		g.setFont(getFont());
		g.setColor(getTextColor());
		if (leftSoftKey!=null) {
			g.setColor(CssColor.darkGray.getRgb());
			// A dark gray shadow is drawn one pixel right of and below the label before the label
			// itself. It sits partly below the bottom edge.
			g.drawString(leftSoftKey.label, 2,Screen.screenHeight+1, Graphics.BOTTOM | Graphics.LEFT);
			g.setColor(leftSoftKey.getTextColor());
			g.drawString(leftSoftKey.label, 1,Screen.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}

		if (rightSoftKey!=null) {
			g.setColor(CssColor.darkGray.getRgb());
			// screenWidth-1+1 is screenWidth, so the shadow sits one pixel right of the label
			// drawn at screenWidth-1.
			g.drawString(rightSoftKey.label, Screen.screenWidth-1+1,Screen.screenHeight+1, Graphics.BOTTOM | Graphics.RIGHT);
			g.setColor(rightSoftKey.getTextColor());
			g.drawString(rightSoftKey.label, Screen.screenWidth-1,Screen.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		}
		
		// The indicator is drawn only when indicatorX lies in 0..screenWidth and a soft key is
		// bound. Screen's default of -1 hides it.
		if (indicatorImage!=null &&  Screen.indicatorX>=0 && Screen.indicatorX<=Screen.screenWidth && (rightSoftKey!=null || leftSoftKey!=null)) {
			// The image is centred one pixel above half the font height. For example, a 16px font
			// centres it at screenHeight-9.
			g.drawImage(indicatorImage, Screen.indicatorX,Screen.screenHeight-(1+getIndicatorHeight()/2), Graphics.LEFT | Graphics.VCENTER);
		}
		
		// paint the visible items
		if (hasItems()) {
			int size = children.size();
			for (int i = 0; i < size; i++) {
				Node child = (Node) children.elementAt(i);
				if (child.isVisible()) {
					child.paint(g, 47);
				}
			}
		}
	}
	
	/**
	 * key pressed handling function
	 *
	 * @param keyCode the current key
	 * @return true if a soft key item handled the key
	 */
	protected final boolean handleKeyPress(final int keyCode) {
		// This returns false when no item is bound to the key, so the caller can handle the key
		// itself.
		if (keyCode==Screen.keyLeftSoft && leftSoftKey!=null ) {
			leftSoftKey.handleClick(keyCode);
			return true;
		} else if (keyCode==Screen.keyRightSoft && rightSoftKey!=null) {
			rightSoftKey.handleClick(keyCode);
			return true;
		} 
		return false;
	}
	
	/**
	 * Clears the box
	 */
	public final void dispose() {
		// Only the soft key bindings are dropped; the children stay.
		rightSoftKey=null;
		leftSoftKey=null;
	}
	
	/**
	 * layout the box
	 *
	 * @param lineBox the current line box
	 * @param fixedWidth unused by this box
	 */
	public final void layout(final LineBox lineBox, final boolean fixedWidth) {
		Font f = getFont();
		ContainingBlock block = getContainingBlock();
		LayoutBox containerBox = block.getContainerBox();
		int w = width = layoutWidth = block.getWidth();
		// Layout the items
		Bounds itemBounds = getDocument().getLayoutContext().layoutLines(this, children, containerBox.marginLeft, getPaddingTop() + 2, w, true);
		
		w = 0;
		if (hasItems()) {
			// The item area plus a 2px gap. For example, font 14 and items 20 give height
			// 14+22+2=38. With no items the height is 16.
			w = itemBounds.getHeight() + 2;
		}
		height = f.getHeight() + w + 2;
		// This shifts the layout box so the bar's top is at screenHeight-height.
		getLayoutBox().moveBy(0,Screen.screenHeight-height);
	}
	
	
	/**
	 * Gets the value of the named property.
	 * The box has the following DOM properties: leftSoftKey, rightSoftKey
	 *
	 * @param name the property name
	 * @return the property's value
	 */
	public final Value getProperty(final String name) {
		Environment env =  getEnvironment();
		if (env != null && name != null) {
			if (name.equals("leftSoftKey")) {
				if ( leftSoftKey != null) {
					return env.wrap(leftSoftKey);
				} else {
					return env.undefinedValue;
				}	
			} else if (name.equals("rightSoftKey")) {
				if ( rightSoftKey != null) {
					return env.wrap(rightSoftKey);
				} else {
					return env.undefinedValue;
				}	
			}
		}
		// Unknown names, or no environment, give null. An unbound known key gives undefined.
		return null;
	}
	
	/**
	 * Sets the value of the named property.
	 * one can specify the left or right soft key
	 *
	 * @param name the property name
	 * @param value the property value
	 */
	public final void setProperty(final String name, final Value value) {
		Environment env = getEnvironment();
		AnchorBox item=null;
				
		if (env != null && name != null) {
			// 64 marks an object value
			if (value.getType() == 64 && value.toObject() != null) {
				Scope spec=value.toObject();
				String label = null;
				Value v=spec.get("label");
				if (v!=null) {
					label = v.toObject().getStringValue();
				}
				if (label == null) {
					// Raised when the spec has no label or its label is not a string.
					env.throwError("TypeError","label property expected");
				}
				item=new AnchorBox(label);
				item.setOwner(this);
				v=spec.get("onClick");
				item.setAttribute("onclick",v);
			}		
			if (name.equals("leftSoftKey")) {
				setSoftKeyItem(item,Screen.keyLeftSoft);
			} else if (name.equals("rightSoftKey")) {
				setSoftKeyItem(item,Screen.keyRightSoft);
			}
		}
	}
}
