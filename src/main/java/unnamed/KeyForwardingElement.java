package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Forwards a fixed set of attribute lookups
 * to an owning element.
 * 
 */
public final class KeyForwardingElement extends Node implements ChildNode
{
    /**
     * Answers the forwarded attribute lookups.
     */
    private ContainerElement owner = null;

    /**
     * Constructs the forwarding node
     *
     * @param owner element that receives the forwarded lookups
     */
    public KeyForwardingElement(final ContainerElement owner)
    {
        this.owner = owner;
    }

    @Override
    public final Node copy(final boolean copyAll)
    {
        // This node is never copied; callers get null.
        return null;
    }

    protected final CssStyle getStyle()
    {
        return null;
    }
    @Override
    public final void layout(final LineBox lineBox, final boolean fixedWidth)
    {
        // Takes no space in layout.
        super.width = 0;
        super.height = 0;
    }

    @Override
    protected final void paint(final Graphics g, final int layer){
        // Do nothing here, this node is purely for forwarding
    }

    public final Object getAttribute(final int key){
        // These keys are answered by the owner, so owner must be non-null when they are asked. All
        // other keys use this node's own attributes.
        switch (key) {
            case 65580:
            case 65578:
            case 65584:
            case 196619:
            case 28:
            case 65565:
            case 27:
                return owner.getAttribute(key);
        }

        return super.getAttribute(key);
    }
}
