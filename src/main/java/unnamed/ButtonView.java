/*
 * Sizes and paints a button-like input from its value attribute. Layout fits the owner's box to
 * the label, and paint centres the label in the area the owner filled in. The view uses no keys
 * and does nothing on fire.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The view of a button input: its label centred in the box. */
public final class ButtonView implements Paintable {

    private final Element owner;

    public ButtonView(Element owner) {
        this.owner = owner;
    }

    public final String getFormValue() {
        return owner.getValueAttribute();
    }

    /**
     * The box is the label width plus 6 by the font height plus 2, so a 30-pixel label gives a
     * 36-pixel-wide box.
     */
    public final void layout() {
        Font f = owner.getFont();
        owner.width = f.stringWidth(owner.getValueAttribute()) + 6;
        owner.height = f.getHeight() + 2;
    }

    public final void reset() {
    }

    public final boolean activate() {
        return false;
    }

    public final boolean handleKey(int code) {
        return true;
    }

    public final CssStyle getStyle() {
        return DefaultStyles.buttonStyle;
    }

    public final void paint(Graphics g) {
        Element.applyColor(owner, g);
        BoxArea a = owner.area;
        g.drawString(owner.getValueAttribute(), a.x + a.width / 2, a.y + 1, Graphics.TOP | Graphics.HCENTER);
    }
}
