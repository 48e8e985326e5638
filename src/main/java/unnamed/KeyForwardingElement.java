package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Forwards a fixed set of attribute lookups
 * to an owning element.
 * 
 */
public final class KeyForwardingElement extends Node implements ChildNode
{
    private ContainerElement owner = null;

    /**
     * Constructs the forwarding node
     *
     * @param obj element that receives the forwarded lookups
     */
    public KeyForwardingElement(final ContainerElement obj)
    {
        owner = obj;
    }

    @Override
    public final Node copy(final boolean copyAll)
    {
        return null;
    }

    protected final CssStyle getStyle()
    {
        return null;
    }
    @Override
    public final void layout(final LineBox lb, final boolean first)
    {
        super.width = 0;
        super.height = 0;
    }

    @Override
    protected final void paint(final Graphics g, final int origin){
        // Do nothing here, this node is purely for forwarding
    }

    public final Object getAttribute(final int nameEnum){
        switch (nameEnum) {
            case 65580:
            case 65578:
            case 65584:
            case 196619:
            case 28:
            case 65565:
            case 27:
                return owner.getAttribute(nameEnum);
        }

        return super.getAttribute(nameEnum);
    }
}
