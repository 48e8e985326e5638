package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A delegating node takes some of its style values from another element
 * instead of its parent.
 *
 */
public final class DelegatingNode extends Node implements ChildNode {

    // our data owner
    private ContainerElement owner = null;

    /**
     * owner is not checked; the forwarded keys in getStyleValue dereference it.
     */
    public DelegatingNode(ContainerElement owner) {
        this.owner = owner;
    }

    /**
     * we do not expect to create any further child boxes!
     */
    public final Node cloneElement(boolean deep) {
        return null;
    }

    /**
     * there are no default style elements.
     */
    protected final CssStyle getDefaultAttributes() {
        return null;
    }

    /**
     * implement the layout override for intrinsically sized
     * nodes.
     */
    public final void layout(LineBox lineBox, boolean fixedWidth) {
        // there is no content, so the size is 0 ...
        contentWidth = 0;
        contentHeight = 0;
    }

    protected final void paintContent(Graphics g, int layer) {
        // we do not have a content ...
        return;
    }

    /**
     * overridden, in order forward style values if needed!
     */
    public final Object getStyleValue(int key) {
        // dispatch some values!
        switch (key) {
            case 65579:
            case 65581:
            case 65583:
            case 196619:
            case 25:
            case 65562:
            case 24:
                return owner.getStyleValue(key);
            default:
                return super.getStyleValue(key);
        }
    }
} // End of DelegatingNode.java class
