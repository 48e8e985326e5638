package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** One laid-out piece of a text node: a run of words on a line. */
public final class TextRun extends Node {

    private final String word;

    public TextRun(String word) {
        this.word = word;
        nodeName = "#text";
    }

    public final String getText() {
        return word;
    }

    /**
     * The size is one line of the run's font: the string width of the whole word and the font
     * height. lineBox and fixedWidth do not change it.
     */
    public final void layout(LineBox lineBox, boolean fixedWidth) {
        Font f = getFont();
        width = f.stringWidth(word);
        height = f.getHeight();
    }

    protected final void paintContent(Graphics g, int layer) {
        g.setFont(getFont());
        g.setColor(getTextColor());
        // x and y are the run's top-left corner, which matches the TOP | LEFT anchor.
        g.drawString(word, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** Painted by its text node. */
    public final void collectPaintables(Vector nodes) {
    }

    /**
     * Only the text is carried over; deep has no effect here.
     */
    public final Node cloneElement(boolean deep) {
        return new TextRun(word);
    }
}
