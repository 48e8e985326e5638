/*
 * Models one option of a select list and its script object: shown text, an optional value, current
 * and default selection, a highlight flag, its index and the owning SelectElement. The select
 * wires it in through setContainer and setIndex. Layout sizes the row from the font and draw
 * paints it. Script reads and writes go through getProperty and setProperty.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** An option of a select element (also the script's new Option()). */
public final class OptionElement extends Node {

    private String text = "";
    private String value;
    private boolean selected;
    private boolean selectedAttribute;
    private boolean highlighted;
    private int index = -1;
    private SelectElement select;

    public OptionElement() {
        tagName = "OPTION";
    }

    /**
     * Copies only text, value and selectedAttribute; selection, highlight, index and select start
     * fresh, so a clone belongs to no list until setContainer is called.
     */
    private OptionElement(OptionElement other) {
        super(other);
        text = other.text;
        value = other.value;
        selectedAttribute = other.selectedAttribute;
    }

    public final Node cloneNode(boolean deep) {
        return new OptionElement(this);
    }

    public final Node cloneElement(boolean deep) {
        return new OptionElement(this);
    }

    /** new Option(text, value, defaultSelected, selected) */
    public final void initialize(Environment env, Vector args) {
        // Each argument is read only when present: new Option("A") sets text "A" and leaves value
        // null, so getValue gives "A".
        super.initialize(env, args);
        if (args != null && args.size() > 0) {
            text = ((Value) args.elementAt(0)).stringValue();
        }
        if (args != null && args.size() > 1) {
            value = ((Value) args.elementAt(1)).stringValue();
        }
        if (args != null && args.size() > 2) {
            selectedAttribute = ((Value) args.elementAt(2)).booleanValue();
        }
        if (args != null && args.size() > 3) {
            selected = ((Value) args.elementAt(3)).booleanValue();
        }
    }

    public final String getText() {
        return text;
    }

    public final String getValue() {
        // An option without its own value reports its text.
        return value != null ? value : text;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final boolean hasSelectedAttribute() {
        return selectedAttribute;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final SelectElement getSelect() {
        return select;
    }

    public final void setContainer(SelectElement select) {
        this.select = select;
        // The select is both the logical owner and the layout container, and reset() runs with
        // both already in place.
        this.container = select;
        reset();
    }

    public final boolean contains(int px, int py) {
        // Right and bottom edges are excluded: with x 10 and width 20, px 29 hits and px 30 does
        // not.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public final void layout(LineBox lineBox, boolean fixedWidth) {
        // The 4 and 2 pixels of padding match draw, which places the text 2 pixels in and 1 pixel
        // down.
        width = getFont().stringWidth(text) + 4;
        height = getFont().getHeight() + 2;
    }

    public final void updateLayout() {
        getLayoutBox().updateBounds();
    }

    /** Paints the option as a row of the open list. */
    public final void draw(Graphics g, int layer) {
        // The fill is widened by the layout box's left border and horizontal inset.
        int w = width + getLayoutBox().borderLeft + getLayoutBox().insetX;
        g.setColor(highlighted ? CssColor.lightBlue.getRgb() : CssColor.white.getRgb());
        g.fillRect(x, y, w, height);
        prepareText(g);
        g.drawString(text, x + 2, y + 1, Graphics.TOP | Graphics.LEFT);
    }

    protected final boolean handleEvent(DomEvent event) {
        return super.handleEvent(event);
    }

    public final Value getProperty(String name) {
        Environment env = getEnvironment();
        if (env == null) {
            return null;
        }
        if (name.equals("value")) {
            return new Value(env, getValue());
        } else if (name.equals("text")) {
            return new Value(env, text);
        } else if (name.equals("selected")) {
            return new Value(env, selected);
        } else if (name.equals("index")) {
            return new Value(env, index);
        }
        return super.getProperty(name);
    }

    public final void setProperty(String name, Value v) {
        if (name.equals("value")) {
            value = v.stringValue();
        } else if (name.equals("text")) {
            text = v.stringValue();
        } else if (name.equals("selected")) {
            // Selecting goes through the select's setSelectedIndex; deselecting, or setting either
            // way on an option outside a select, only changes the local flag.
            if (select != null && v.booleanValue()) {
                select.setSelectedIndex(index);
            } else {
                selected = v.booleanValue();
            }
        } else {
            super.setProperty(name, v);
        }
        invalidate();
    }
}
