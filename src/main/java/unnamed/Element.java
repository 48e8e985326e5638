/*
 * Holds an input's state (value, checked flag, value attribute and limits) and hands measuring,
 * painting and keys to a view chosen by the interned type. Scripts reach it through getProperty
 * and setProperty, which change that state and invalidate the control; a type change rebuilds the
 * view. For text views the edit buffer lives in the view, so currentText copies it back into value
 * before layout, painting, script reads and type changes use it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The input element (text, password, checkbox, radio, button...). Its view, chosen by the
 * type, measures and paints the control and takes its keys.
 */
public class Element extends FormControl {

    /** Multi-tap characters by digit key. */
    static final char[][] KEY_CHARS = {
        { ' ', '0' },
        { '.', ',', '?', '!', '1', '@', '\'', '-', '_', '(', ')', ':', ';', '&', '/', '%', '*', '#', '+', '<', '=', '>', '"', '$' },
        { 'a', 'b', 'c', '2', 'A', 'B', 'C' },
        { 'd', 'e', 'f', '3', 'D', 'E', 'F' },
        { 'g', 'h', 'i', '4', 'G', 'H', 'I' },
        { 'j', 'k', 'l', '5', 'J', 'K', 'L' },
        { 'm', 'n', 'o', '6', 'M', 'N', 'O' },
        { 'p', 'q', 'r', 's', '7', 'P', 'Q', 'R', 'S' },
        { 't', 'u', 'v', '8', 'T', 'U', 'V' },
        { 'w', 'x', 'y', 'z', '9', 'W', 'X', 'Y', 'Z' }
    };

    /** Characters allowed by input mode: 1 email, 2 numeric, 3 phone, 4 decimal, 5 url. */
    static final char[][] ALLOWED_CHARS = {
        {},
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.@_-+".toCharArray(),
        "0123456789".toCharArray(),
        "0123456789+*#pw ".toCharArray(),
        "0123456789.-".toCharArray(),
        "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:/?&=%#_-~+".toCharArray()
    };

    /**
     * This is the interned lower-case type, so createView and activate can compare it with ==
     * against literals.
     */
    protected String inputType;
    /**
     * This is never null once setTextValue has run, because null text becomes the empty string.
     */
    protected String value = "";
    /**
     * Only a script write to value on a non-text view sets this. While it is null,
     * getValueAttribute falls back to value.
     */
    protected String valueAttribute;
    protected int size = 20;
    protected int maxLength = 128;
    /**
     * Holds 0 to 5 as setInputFormat sets it, matching the rows of ALLOWED_CHARS; an unknown
     * format gives 0.
     */
    protected int inputMode;
    protected boolean readOnly;
    protected boolean checked;
    protected boolean defaultChecked;
    protected int preferredWidth;
    protected int preferredHeight;
    protected int scrollX;
    protected int scrollY;
    /**
     * Holds the string given to the constructor, which the defaultValue property returns.
     */
    protected Object initialState;
    protected int cachedCursor;
    protected int widthHint;
    protected Paintable view;
    protected Paintable ui;

    public Element() {
        this("text", "", null);
    }

    public Element(String type, String value, CssStyle style) {
        super(style);
        tagName = "INPUT";
        setType(type);
        setTextValue(value);
        // Whatever checked holds once the type is set becomes the default that resetToDefault
        // restores.
        defaultChecked = checked;
        initialState = value;
    }

    /** Sets the type and makes the view that goes with it. */
    private void setType(String type) {
        // Interning lets the == tests below and in activate match the literals; a null type means
        // text.
        inputType = type == null ? "text" : type.toLowerCase().intern();
        view = null;
        ui = null;
        createView();
        createUi();
        // A view made by createUi replaces the one createView made, and both fields then refer to
        // the same object.
        if (ui != null) {
            view = ui;
        }
        ui = view;
        // At construction value still holds its field default of the empty string here, and
        // setTextValue then copies the real text. On a script type change, currentText has already
        // pulled the typed text into value, so that text carries over to the new view.
        if (view instanceof TextInput) {
            ((TextInput) view).copyText(value == null ? "" : value);
        }
        reset();
    }

    /** Makes the view for the type; a subclass may make its own. */
    protected void createView() {
        String t = inputType;
        if (t == "text" || t == "password") {
            view = new TextInput(this);
        } else if (t == "checkbox") {
            view = new CheckMarkWidget(this);
        } else if (t == "radio") {
            view = new CircleRenderer(this);
        } else if (t == "button" || t == "submit" || t == "reset") {
            view = new ButtonView(this);
        } else {
            view = new BaseItemView(this);
        }
    }

    /**
     * Empty here. An override that sets ui makes setType use that view instead.
     */
    protected void createUi() {
    }

    public final void resetToDefault() {
        setChecked(defaultChecked);
    }

    public final String getType() {
        return inputType;
    }

    public final String getFormValue() {
        return view.getFormValue();
    }

    public final String getValue() {
        return value;
    }

    public final String getValueAttribute() {
        // A value attribute set by script wins over the value, and a button's label shows this
        // result.
        return valueAttribute != null ? valueAttribute : value;
    }

    /** Sets the text of the control without events. */
    public final void setTextValue(String text) {
        value = text == null ? "" : text;
        if (view instanceof TextInput) {
            ((TextInput) view).copyText(value);
        }
        invalidate();
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setInputFormat(String format) {
        if ("email".equals(format)) {
            inputMode = 1;
        } else if ("numeric".equals(format)) {
            inputMode = 2;
        } else if ("phone".equals(format)) {
            inputMode = 3;
        } else if ("decimal".equals(format)) {
            inputMode = 4;
        } else if ("url".equals(format)) {
            inputMode = 5;
        } else {
            inputMode = 0;
        }
    }

    public final void setFlags(int flags) {
    }

    public final void applyState(Object state) {
        setTextValue(state == null ? "" : state.toString());
    }

    /** The text the control shows: the edited buffer of a text view, else the value. */
    private String currentText() {
        // Side effect: the view's buffer overwrites value, so every reader after this call sees
        // the typed text.
        if (view instanceof TextInput) {
            value = ((TextInput) view).getContent();
        }
        return value;
    }

    protected CssStyle defaultStyle() {
        return view == null ? null : view.getStyle();
    }

    public void layout(LineBox lineBox, boolean fixedWidth) {
        currentText();
        // These are cleared before view.layout. If the view leaves them at 0, the width and height
        // the view wrote to the element stay.
        preferredWidth = 0;
        preferredHeight = 0;
        view.layout();
        if (preferredWidth > 0) {
            width = preferredWidth;
            height = preferredHeight;
        }
        Object w = getAttribute(65577);
        if (w instanceof Length && w != DefaultStyles.AUTO) {
            // A non-auto length at this attribute index sets the width less horizontal padding and
            // borders. For example, 100 pixels with padding 2 and 2 and borders 1 and 1 gives 94.
            // The height below is used without those deductions.
            width = toPixels((Length) w) - getPaddingLeft() - getPaddingRight() - getBorderLeft() - getBorderRight();
        }
        Object h = getAttribute(65572);
        if (h instanceof Length && h != DefaultStyles.AUTO) {
            height = toPixels((Length) h);
        }
    }

    protected void paintContent(Graphics g, int layer) {
        // Copies the content box and colours into the layout box and the area. The view paints
        // from owner.area, so this makes it draw at the laid-out place with the current text.
        LayoutBox b = getLayoutBox();
        b.x = area.contentX;
        b.y = area.contentY;
        b.width = width;
        b.height = height;
        b.color = area.color;
        b.backgroundColor = area.backgroundColor;
        area.x = area.contentX;
        area.y = area.contentY;
        area.width = width;
        area.height = height;
        area.text = currentText();
        view.paint(g);
    }

    static void applyColor(Element element, Graphics g) {
        g.setColor(element.getTextColor());
        g.setFont(element.getFont());
    }

    /** Keys for the focused control go to its view; true when not used. */
    protected boolean handleKey(int keyCode) {
        // True means the key was not used, and BrowserCanvas then moves the focus on up and down.
        // A button view returns true for every key, so the focus passes through it.
        boolean unused = view.handleKey(keyCode);
        invalidate();
        return unused;
    }

    /** Fire on the control: edit a text, toggle a check box, press a button. */
    protected boolean activate(int keyCode) {
        // A disabled control reports true and fires no events.
        if (disabled) {
            return true;
        }
        if (view instanceof TextInput) {
            return ((TextInput) view).edit();
        }
        // Check boxes and radios toggle first and fire onchange before onclick. Buttons fire
        // onclick only, and its result is returned.
        if (inputType == "checkbox" || inputType == "radio") {
            view.activate();
            dispatchEvent(new DomEvent("onchange", this));
        }
        return dispatchEvent(new DomEvent("onclick", this));
    }

    public Value getProperty(String name) {
        Environment env = getEnvironment();
        // With no script environment there is no value to build, so null comes back.
        if (env == null) {
            return null;
        }
        if (name.equals("value")) {
            // A text control reports its live buffer; any other control reports its value
            // attribute or value.
            return new Value(env, view instanceof TextInput ? currentText() : getValueAttribute());
        } else if (name.equals("checked") || name.equals("selected")) {
            return new Value(env, checked);
        } else if (name.equals("defaultValue")) {
            return new Value(env, (String) initialState);
        } else if (name.equals("maxLength")) {
            return new Value(env, maxLength);
        } else if (name.equals("size")) {
            return new Value(env, size);
        } else if (name.equals("readOnly")) {
            return new Value(env, readOnly);
        } else if (name.equals("name")) {
            return new Value(env, this.name == null ? "" : this.name);
        }
        return super.getProperty(name);
    }

    public void setProperty(String name, Value v) {
        if (name.equals("value")) {
            if (view instanceof TextInput) {
                setTextValue(v.stringValue());
            } else {
                // Non-text controls keep the script value apart from value, so a button's label
                // changes while value stays the same.
                valueAttribute = v.stringValue();
                invalidate();
            }
        } else if (name.equals("checked") || name.equals("selected")) {
            setChecked(v.booleanValue());
        } else if (name.equals("type")) {
            // Saves the typed text into value first, so the new view built by setType starts with
            // it.
            currentText();
            setType(v.stringValue());
            invalidate();
        } else if (name.equals("maxLength")) {
            maxLength = (int) v.numberValue();
        } else if (name.equals("size")) {
            size = (int) v.numberValue();
            invalidate();
        } else if (name.equals("readOnly")) {
            readOnly = v.booleanValue();
        } else if (name.equals("name")) {
            this.name = v.stringValue();
        } else {
            super.setProperty(name, v);
        }
    }

    public Node cloneElement(boolean deep) {
        // The clone's constructor records this control's current value as the clone's
        // defaultValue, not the original default.
        Element e = new Element(inputType, value, getStyle());
        e.checked = checked;
        e.valueAttribute = valueAttribute;
        e.name = name;
        e.maxLength = maxLength;
        e.size = size;
        e.readOnly = readOnly;
        e.inputMode = inputMode;
        e.defaultChecked = defaultChecked;
        return e;
    }
}
