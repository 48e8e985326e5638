/*
 * Represents an anchor node that carries a label, uses the ANCHOR default style, and passes a
 * click to dispatch only when an onclick handler is registered.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class AnchorBox extends Node {

    public String label;

    public AnchorBox(String label) {
        this.label = label;
    }

    private AnchorBox(AnchorBox source) {
        super(source);

        if (null != source) {
            this.label = source.label;
        }

    }

    /**
     * Always copies only the label through the private copy constructor, whatever deep says.
     */
    public final Node cloneElement(boolean deep) {
        return new AnchorBox(this);
    }

    protected final CssStyle getBoxType() {
        return DefaultStyles.ANCHOR;
    }

    protected final boolean handleClick(int flags) {
        if (!hasHandler(flags, "onclick")) {
            return false;
        }

        return dispatch(flags);
    }

    public final void paintChildren(Graphics g, int layer) {
    }
}
