package unnamed;

/** The input element under the name some pages use. */
public class InputElement extends Element {

    public InputElement(String type, String value, CssStyle style) {
        super(type, value, style);
    }
}
