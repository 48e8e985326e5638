/*
 * Maps an inline formatting kind number to its tag name and to one of the shared DefaultStyles.
 * The kind is fixed at construction and drives both the tag and the style choice, and cloning
 * rebuilds the element from the same kind.
 */
package unnamed;

/**
 * An inline text-formatting element. Kinds: 1 code, 2 kbd, 3 samp, 4 var, 5 del, 6 ins,
 * 7 em, 8 strong, 9 big, 10 i, 11 b, 12 small, 13 sub, 14 sup.
 */
public final class FormattingElement extends SpanElement {

    /**
     * Indexed by kind; slot 0 is the empty name, so a kind outside 0..14 makes the constructor
     * throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] TAGS = { "", "CODE", "KBD", "SAMP", "VAR", "DEL", "INS", "EM", "STRONG", "BIG", "I", "B", "SMALL", "SUB", "SUP" };

    private final int kind;

    public FormattingElement(int kind) {
        this.kind = kind;
        tagName = TAGS[kind];
    }

    protected final CssStyle getBoxType() {
        switch (kind) {
            case 1:
            case 2:
            case 3:
                return DefaultStyles.monospaceStyle;
            case 4:
            case 7:
            case 10:
                return DefaultStyles.italicStyle;
            case 6:
                return DefaultStyles.underlineStyle;
            case 8:
            case 11:
                return DefaultStyles.boldStyle;
            case 9:
                return DefaultStyles.largeStyle;
            case 12:
            case 13:
            case 14:
                return DefaultStyles.smallStyle;
            // Kind 5 and kind 0 reach here and get no style.
            default:
                return null;
        }
    }

    public final Node cloneElement(boolean deep) {
        FormattingElement e = new FormattingElement(kind);
        if (deep) {
            e.copyChildrenFrom(this);
        }
        return e;
    }
}
