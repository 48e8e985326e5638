/*
 * An hr node that breaks the line. It takes its container's full available width and a height of
 * 2, and paints one dark grey line along its top edge at (x, y).
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A horizontal rule (hr): a line across the available width. */
public final class HorizontalRule extends Node {

    public HorizontalRule(CssStyle style) {
        tagName = "HR";
        breaksLine = true;
        setStyle(style);
    }

    public final void layout(LineBox lineBox, boolean fixedWidth) {
        width = getContainer().getAvailableWidth(this);
        height = 2;
    }

    protected final void paintContent(Graphics g, int layer) {
        g.setColor(CssColor.darkGray.getRgb());
        g.drawLine(x, y, x + width - 1, y);
    }

    /**
     * The copy shares the same CssStyle object and carries no position or size; deep has no effect
     * because an hr has no children.
     */
    public final Node cloneElement(boolean deep) {
        return new HorizontalRule(style);
    }
}
