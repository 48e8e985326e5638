package unnamed;

import java.util.Vector;

/**
 * Wrapper for &lt;a&gt; elements
 *
 */
public class AnchorElement extends SpanElement implements TabIndexed
{
    /** The target location to navigate to when activated */
    protected String href;

    /**
     * A null accessKey reads back from script as undefined, not as an empty string.
     */
    private String accessKey = null;
    /**
     * Stays -1 until script sets tabIndex.
     */
    private int tabIndex = -1;

    // Constructors

    /** Constructs an empty <code>AnchorElement</code>. */
    public AnchorElement()
    {
        this(null, null);
    }

    /**
     * Constructs <code>AnchorElement</code>.
     *
     * @param href  href attribute value of this element
     * @param style style object of this element
     */
    public AnchorElement(final String href, final CssStyle style) {
        super(style);
        // Anchors flow inline and can take focus so they can be activated.
        super.breaksLine = false;
        super.tagName = "A";
        this.href = href;
        super.focusable = true;
    }

    private AnchorElement(final AnchorElement e) {
        // Only href is carried over, so a copy starts with no accessKey and a tabIndex of -1.
        super(e);

        if (e != null) {
            this.href = e.href;
        }
    }

    // Node

    /**
     * Returns a copy of this node.
     * 
     * @param copyAll whether to copy children as well
     * @return         copy of this <code>AnchorElement</code>
     */
    @Override
    public final Node copy(final boolean copyAll)
    {
        // Goes through the private copy constructor; children are added only when copyAll is true.
        ContainerElement copy = new AnchorElement(this);
        if (copyAll){
            copy.copyChildrenFrom(this);
        }
        return copy;
    }

    protected final void ensureStyle() {
        // The style is created on first use and seeded from the shared anchor defaults before the
        // superclass continues.
        if (style == null) {
            style = new CssStyle();
            style.inherit(DefaultStyles.anchorStyle, (short) 0x8000, true, true);
            style.setListener(this);
        }
        super.ensureStyle();
    }

    /**
     * Returns {@link DefaultStyles#anchorInnerStyle}.
     */
    protected final CssStyle getInnerStyle()
    {
        return DefaultStyles.anchorInnerStyle;
    }

    // AnchorElement

    protected final Object getValue(final int key, final boolean inherit) {
        // The inherit argument is ignored; lookups never inherit.
        return super.getValue(key, false);
    }

    /**
     * If the <code>href</code> property is set, navigates
     * to that URL.
     * 
     * @param keyCode the key that activated the link, ignored
     * @return    <code>true</code>
     */
    protected boolean activate(final int keyCode) {
        // With no href, activation does nothing but still reports the key as handled.
        if (null != href) {
            Router.go(href);
        }
        return true;
    }

    // TabIndexed

    /**
     * Returns <code>tabIndex</code> property of this
     * element.
     */
    public final int getTabIndex() {
        return this.tabIndex;
    }

    // Attributable

    /**
     * Gets a property of the object.
     * 
     * @param name property name
     * @return     property value or <code>null</code> if not defined
     */
    public final Value getProperty(final String name) {
        Environment env = getEnvironment();
        if (env == null) {
            return null;
        }
        // name must not be null. A null href is still wrapped in a Value, unlike accessKey.
        if (name.equals("href") ){
            return new Value(env, this.href);
        }
        if(name.equals("accessKey")){
            return this.accessKey == null ? env.undefinedValue : new Value(env, this.accessKey);
        }
        if(name.equals("tabIndex")){
            return new Value(env, this.tabIndex);   
        }
        // Script's "name" is read and written as "id".
        String adjustedName = name.equals("name") ? "id" : name;

        // blur and focus come back as functions bound to this element and run through callMethod.
        return adjustedName.equals("blur") || adjustedName.equals("focus")
                ? new Value(env, new MethodCallbackFunction(env, this, adjustedName))
                : super.getProperty(adjustedName);
    }

    /**
     * Sets a property of the object.
     * 
     * @param name  property name
     * @param value new property value
     */
    public final void setProperty(final String name, final Value value){
        Environment env = getEnvironment();
        if (env == null) {
            return;
        }
        // Without an environment the assignment is dropped.
        if (name.equals("href") ){
            this.href = value.toObject().getStringValue();
        }
        else if(name.equals("accessKey")){
            this.accessKey = value.toObject().getStringValue();
        }
        else if(name.equals("tabIndex")){
            // The cast truncates toward zero, so 2.7 becomes 2. The whole document is invalidated
            // as well as this element.
            this.tabIndex = (int)value.toNumberValue().numberValue();
            getDocument().invalidate();
        }else{
            String adjustedName = name.equals("name") ? "id" : name;
            super.setProperty(adjustedName, value);
        }
        // Runs for every assigned name, including those passed to the superclass.
        invalidate();

    }

    /**
     * Calls a method on the object.
     * 
     * @param name method name
     * @param args method arguments
     * @return     method return value or <code>null</code> if not defined
     */
    public final Value callMethod(final String name, final Vector args) {
        Environment env = getEnvironment();
        if (env == null) {
            return null;
        }
        if (name.equals("blur")) {
            // Blur clears canvas focus only when this link holds it, so another element's focus is
            // left alone.
            if (super.focused) {
                Router.getCanvas().setFocus(null);
            }
            return null;
        }
        if (name.equals("focus")) {
            Router.getCanvas().setFocus(this);
            return null;
        }
        return super.callMethod(name, args);
    }
}
