/*
 * HTML list element for ol and ul. The boolean chosen at construction sets the tag name and
 * selects the default style that getBoxType returns. Cloning copies that flag through the copy
 * constructor and, when deep, copies the children too. Painting walks the children in order and
 * numbers only the displayed list items. Each item's marker is drawn to the left of its area
 * according to its list-style-type, defaulting to a filled disc for ul and to decimal numbers for
 * ol.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * This class defines an ol or ul HTML list
 *  
 * @see ListItem
 */
public final class OrderedList extends ContainerElement {

	private boolean ordered; // An ordered or unordered list

	/**
	 * Creates a new list box of the given list type
	 */
	public OrderedList(boolean ordered) {
		this(ordered,null);
	}
	
	private OrderedList(boolean ordered, CssStyle style) {
		// Marks the list as a block-level box that is not wrapped.
		this.ordered = ordered;
		tagName=ordered? "OL": "UL";
		blockLevel = true;
		wrapped = false;
		setStyle(null);
	}
	private OrderedList(OrderedList ol){
		super(ol);
		// A null source leaves ordered at its default of false.
		if( ol != null ){
			this.ordered = ol.ordered;
		}
	}

	/**
	 * Clones the node itself with or without its subtree.
	 * 
	 * @return The new clone.
	 */
	public Node cloneElement(boolean deep) {
		OrderedList clone = new OrderedList(this);
		if (deep)
			clone.copyChildrenFrom(this);
		return clone;
	}

	//---------------------------------------------------------------------------
	// Layout
	//---------------------------------------------------------------------------

	/**
	 * Returns the default style of the list type.
	 * 
	 */
	protected CssStyle getBoxType() {
		return ordered ? DefaultStyles.ORDERED_LIST : DefaultStyles.UNORDERED_LIST;
	}

	public final void layout(LayoutContext context, boolean fixedWidth) {
		super.layout(context, fixedWidth);
	}

	//---------------------------------------------------------------------------
	// Rendering
	//---------------------------------------------------------------------------

	/**
	 * Paint children elements.
	 * 
	 * @param g
	 *            The current graphics context.
	 */
	protected void paintChildren(Graphics g, int layer) {
		// index counts only displayed ListItem children, so hidden items and non-item children
		// don't advance the number: items A, hidden B and C get markers 1. and 2.
		int l = children.size();
		StringBuffer buf;
		int index = 0;
		for (int i = 0; i < l; i++) {
			Node node = (Node) children.elementAt(i);
			if (node.isDisplayed()) {
				if(node instanceof ListItem){
					ListItem item = (ListItem)node;
					item.updateArea();
					item.paint(g);
					// Text markers are right-aligned so they end 4 pixels left of the item's area.
					int x = item.area.x - 4;
					int y = item.area.y - 0;
					buf = new StringBuffer();
					String lType = (String)item.getAttribute(196614); //list-style-type
					if( lType=="disc" || lType=="circle" || lType=="square" 
							|| (lType==null && !ordered) ){
						// Bullets are 4 by 4 pixels drawn from x-4, which puts them 8 pixels left
						// of the item. They are centred on the first line by taking half the font
						// height minus half the marker size.
						int shift = -4;
						int y2 = y + (font.getHeight())/2 - 2;
						if( lType=="square" ){
							g.fillRect(x+shift,y2,4,4);
						} else if(lType=="circle" ){
							g.drawArc(x+shift,y2, 4, 4, 0, 360);
						} else {
							g.drawArc(x+shift,y2, 4, 4, 0, 360);
							g.fillArc(x+shift,y2, 4, 4, 0, 360);
						}
					} else if( lType=="none" ) {
					} else if( lType=="decimal" || (lType==null && ordered) ) {
						buf.append(index+1);
						buf.append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else if( lType=="decimal-leading-zero" ) {
						// Positions 1 to 9 get a leading zero, so the third item shows "03." and
						// the tenth shows "10.".
						if(index+1>0 && index+1<10) buf.append('0');
						buf.append(index+1).append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else if( lType=="lower-alpha" ) {
						// Utils.toLetters turns the 1-based position into letters, which are then
						// forced to the wanted case.
						String ltr = Utils.toLetters(index+1);
						buf.append(ltr.toLowerCase()).append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else if( lType=="upper-alpha" ) {
						String ltr = Utils.toLetters(index+1);
						buf.append(ltr.toUpperCase()).append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else if( lType=="lower-roman" ) {
						buf.append(Utils.toRoman(index+1).toLowerCase()).append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else if( lType=="upper-roman" ) {
						buf.append(Utils.toRoman(index+1).toUpperCase()).append('.');
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					} else {
						g.drawString(buf.toString(), x,y, Graphics.TOP | Graphics.RIGHT);
					}
					index++;
				}
				// Every displayed child, list item or not, is then painted with layer 7.
				node.paint(g, 7);
			}
		}
	}
}
