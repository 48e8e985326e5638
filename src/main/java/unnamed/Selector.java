package unnamed;

/** A CssSelector under the feed page's name. */
public final class Selector extends CssSelector {

    public Selector(String elementId, String className, String tagName, boolean focused, CssSelector parentSelector, CssSelector ancestorSelector, int specificity) {
        super(elementId, className, tagName, focused, parentSelector, ancestorSelector, specificity);
    }
}
