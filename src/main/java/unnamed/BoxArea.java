package unnamed;

import javax.microedition.lcdui.Font;

/** Where and how a node paints: its padding box, content box, insets, text origin, font and colours. */
public final class BoxArea {

    public int x;
    public int y;
    public int width;
    public int height;
    public int contentX;
    public int contentY;
    public int contentWidth;
    public int contentHeight;
    public int topInset;
    public int rightInset;
    public int originX;
    public int originY;
    public int color;
    public int backgroundColor;
    public String textAlign;
    public String text;
    public Font font;
}
