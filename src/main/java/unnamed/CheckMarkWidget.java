package unnamed;

import javax.microedition.lcdui.Graphics;

public class CheckMarkWidget implements Paintable {
    private final Element owner;

    protected CheckMarkWidget(Element element) {
        this.owner = element;
    }

    public final String getName() {
        return owner.checked ? owner.getValueAttribute() : null;
    }

    public final void show() {
        owner.preferredWidth = 9;
        owner.preferredHeight = 9;
    }

    public final boolean isVisible() {
        owner.setChecked(!owner.checked);
        return false;
    }

    public final void hide() {
        owner.setChecked(owner.defaultChecked);
    }

    public final CssStyle getStyle() {
        return DefaultStyles.CHECKBOX;
    }

    public boolean handleKey(int auxiliary) {
        return auxiliary != 0 && auxiliary != Screen.SELECT_KEY;
    }

    public void paint(Graphics g) {
        if (owner.checked) {
            int x = owner.bounds.x + owner.bounds.width / 2 - 1;
            int y = owner.bounds.y + owner.bounds.height / 2 + 3;

            Element.applyColor(this.owner, g);
            // Two pixel wide check mark
            g.drawLine(x, y, x - 2, y - 2);
            g.drawLine(x, y - 1, x - 1, y - 2);
            g.drawLine(x, y, x + 4, y - 4);
            g.drawLine(x, y - 1, x + 4, y - 5);
        }
    }
}
