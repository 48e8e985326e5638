/*
 * Builds a paragraph element for headings H1 to H6. Its level picks both the tag name and the
 * default style it inherits when no style was given.
 */
package unnamed;

public final class Heading extends Paragraph {

    private int level;
    private static CssStyle[] levelStyles = new CssStyle[] { DefaultStyles.heading1, DefaultStyles.heading2, DefaultStyles.heading3, DefaultStyles.heading4, DefaultStyles.heading5, DefaultStyles.heading6 };


    public Heading(int level, CssStyle style) {
        super(false, style);
        // The level is clamped to 1..6. For example, 9 becomes 6 and tag "H6", and 0 becomes 1 and
        // tag "H1".
        this.level = Math.max(1, Math.min(level, 6));
        block = true;
        tagName = "H" + this.level;
    }

    protected final void prepareStyle() {
        if (style == null) {
            style = new CssStyle();
            // The style is created lazily on first preparation, inheriting from the default for
            // this level. Level 3 uses levelStyles[2].
            style.inherit(levelStyles[level - 1], (short) -32768, true, true);
            style.setListener(this);
        }
        super.prepareStyle();
    }

    private Heading(Heading h) {
        super(h);
        // A null source leaves level at its default value.
        if (h != null)
            level = h.level;
    }

    public final Node cloneElement(boolean deep) {
        // Copies through the private copy constructor, which also carries the level across.
        return new Heading(this);
    }
}
