package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A wrapper for &lt;br&gt; elements in screen-land.
 * 
 * 
 */
public final class BrElement extends Node {

    /**
     * Basic constructor.
     */
    public BrElement() {
        // The cast picks the public style constructor over the private copy constructor.
        this((CssStyle) null);
    }

    /**
     * Constructor using a <code>CssStyle</code>
     * @param style the style object to assign to this
     *              <code>BrElement</code>
     */
    public BrElement(final CssStyle style)
    {
        super.tagName = "BR";
        setStyle(style);
        // A BR always ends the current line.
        super.breaksLine = true;
    }

    /**
     * Copy constructor
     * @param elem the element to copy
     */
    private BrElement(final BrElement elem) {
        super(elem);
    }

    // Node

    /**
     * Returns a copy of this node, without copies of the children.
     * 
     * @param copyAll ignored. There are no children to copy in an
     *                BrElement
     * @return         copy of this <code>BrElement</code>
     */
    @Override
    public final Node copy(final boolean copyAll) {
        // copyAll is ignored because a BR has no children.
        return new BrElement(this);
    }

    /**
     * Returns {@link DefaultStyles#brStyle}.
     */
    protected final CssStyle getStyle() {
        // The shared brStyle is always returned, whatever style was set in the constructor.
        return DefaultStyles.brStyle;
    }

    /**
     * Returns <code>null</code>.
     */
    @Override
    protected final CssStyle getInnerStyle() {
        return null;
    }

    /**
     * Sets the height to the frame's line height and the width to zero.
     * 
     * @param lineBox    ignored
     * @param fixedWidth ignored
     */
    public final void layout(final LineBox lineBox, final boolean fixedWidth) {
        // Height comes from the current font so an empty line keeps one text line's height, and
        // zero width takes no horizontal space.
        super.height = getFont().getHeight();
        super.width = 0;
    }

    /**
     * Does nothing.
     * 
     * @param g      ignored
     * @param layer ignored
     */
    protected final void paint(final Graphics g, final int layer) {
    }

    /**
     * Does nothing.
     * 
     * @param g ignored
     */
    protected final void paintBackground(final Graphics g) {
    }

    /**
     * Does nothing.
     * 
     * @param g ignored
     */
    public final void paintContent(final Graphics g) {
    }

}
