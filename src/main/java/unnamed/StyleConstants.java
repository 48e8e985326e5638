package unnamed;

/** Style constants under the feed page's names. */
public final class StyleConstants {

    public static final Length AUTO = DefaultStyles.AUTO;
}
