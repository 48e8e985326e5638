package unnamed;

import javax.microedition.lcdui.Graphics;

interface Paintable {

    String getName();

    void paint(Graphics g);

    void show();

    void hide();

    boolean isVisible();

    boolean handleKey(int code);

    CssStyle getStyle();
}
