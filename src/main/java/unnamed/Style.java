package unnamed;

/** A CssStyle under the name the feed page and some nodes use. */
public class Style extends CssStyle {

    public Style() {
        super();
    }

    /** A style holding the values of base. */
    public Style(CssStyle base) {
        super();
        mergeFrom(base);
    }
}
