package unnamed;

/** Colours of the form controls. */
public final class Colors {

    public static final CssColor DISABLED_TEXT = CssColor.GRAY;
    public static final CssColor BUTTON = CssColor.LIGHT_GRAY;
}
