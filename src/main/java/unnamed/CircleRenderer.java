/*
 * Draws a check-mark widget as a circle for its element. handleKey checks the element on key 0 or
 * the fire key, and paint fills a circle inside the element's layout box while it is checked.
 * paintOval and paintFill draw the outline and the background from that same layout box. Every
 * drawing call reads owner.layoutBox, so that box must be laid out before painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** <p>
 * Renders an element as a circle.</p>
 */
public final class CircleRenderer extends CheckMarkWidget {

    private final Element owner;

    protected CircleRenderer(Element element) {
        super(element);
        this.owner = element;
    }

    public final boolean handleKey(int key) {
        // Any other key returns true. Key 0 or the fire key checks the element and returns false.
        // Checking only goes one way: an element that is already checked stays checked.
        if (key != 0 && key != Screen.keyFire) {
            return true;
        }
        if (!owner.checked) {
            owner.setChecked(true);
        }
        return false;
    }

    public final void paint(Graphics g) {
        if (owner.checked) {
            int x = owner.layoutBox.x;
            int y = owner.layoutBox.y;
            int width = owner.layoutBox.width;
            int height = owner.layoutBox.height;
            Element.applyColor(owner, g);
            // Shrinking by 3 and starting one pixel in keeps the circle inside the box. For
            // example, a 12 by 12 box at (0,0) gives a 9 by 9 circle at (1,1), outlined and then
            // filled.
            int w = width - 3;
            int h = height - 3;
            g.drawArc(x + 1, y + 1, w, h, 0, 360);
            g.fillArc(x + 1, y + 1, w, h, 0, 360);
        }
    }

    /** Paints circle shape */
    public final void paintOval(Graphics g, int x, int y, int right, int bottom) {
        g.setColor(owner.layoutBox.color);
        int w = right - (x - 1);
        int h = bottom - (y - 1);
        g.drawArc(x - 1, y - 1, w, h, 0, 360);
    }

    /** Paints circle background  */
    public final void paintFill(Graphics g) {
        if (owner.layoutBox.backgroundColor != CssColor.transparent.getRgb()) {
            g.setColor(owner.layoutBox.backgroundColor);
            int w = owner.layoutBox.outerWidth;
            int h = owner.layoutBox.outerHeight;
            int x = owner.layoutBox.paddingBoxWidth;
            int y = owner.layoutBox.paddingBoxHeight;
            g.fillArc(x - 1, y - 1, w + 1, h + 1, 0, 360);
        }
    }
}
