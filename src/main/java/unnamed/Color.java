package unnamed;

/** A CssColor under the feed page's name. */
public final class Color extends CssColor {

    public Color(int rgb) {
        super(rgb);
    }
}
