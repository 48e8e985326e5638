/*
 * Draws and drives a checkbox-style control for an owning Element, whose checked flag holds all
 * the state. Layout fixes the box at 9 by 9 pixels, activate and reset toggle or restore that
 * flag, and paint draws a tick only while it is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class CheckMarkWidget implements Paintable {
    private final Element owner;

    protected CheckMarkWidget(Element element) {
        this.owner = element;
    }

    public final String getFormValue() {
        // An unchecked box yields null, not an empty string.
        return owner.checked ? owner.getValueAttribute() : null;
    }

    public final void layout() {
        owner.preferredWidth = 9;
        owner.preferredHeight = 9;
    }

    public final boolean activate() {
        owner.setChecked(!owner.checked);
        return false;
    }

    public final void reset() {
        owner.setChecked(owner.defaultChecked);
    }

    public final CssStyle getStyle() {
        return DefaultStyles.CHECKBOX;
    }

    public boolean handleKey(int keyCode) {
        // Only key code 0 and Screen.keyFire give false; every other code gives true.
        return keyCode != 0 && keyCode != Screen.keyFire;
    }

    public void paint(Graphics g) {
        if (owner.checked) {
            // The tick is placed around the centre of the area. Example: an area at x=10, y=20 of
            // 9 by 9 gives x=10+4-1=13 and y=20+4+3=27. The short stroke runs to (11,25) and the
            // long one to (17,23), each drawn twice one pixel apart.
            int x = owner.area.x + owner.area.width / 2 - 1;
            int y = owner.area.y + owner.area.height / 2 + 3;

            Element.applyColor(this.owner, g);
            // Two pixel wide check mark
            g.drawLine(x, y, x - 2, y - 2);
            g.drawLine(x, y - 1, x - 1, y - 2);
            g.drawLine(x, y, x + 4, y - 4);
            g.drawLine(x, y - 1, x + 4, y - 5);
        }
    }
}
