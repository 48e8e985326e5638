/*
 * Abstract base for form controls that keeps the accessKey, alt, disabled and tabIndex state
 * shared by all of them and exposes it to scripts. Scripts read values through getProperty and
 * write them through setAttribute, and each write invalidates the node. The blur, focus and click
 * methods are handed out as callable values and carried out in invokeMethod by moving the canvas
 * focus. The disabled flag and the focusable flag are kept in step, so a disabled control cannot
 * take focus.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Subclasses supply getType, getFormValue and resetToDefault; scripting, focus and painting of the
 * disabled state are handled here.
 */
public abstract class FormControl extends Node implements FormField {
	/**
	 * Keyboard shortcut to this element
	 */
	private String accessKey = null;
	
	/**
	 * Whether this element has been disabled, using the "disabled" attribute.
	 */
	protected boolean disabled = false;

	/**
	 * Alternative text
	 */
	private String alt = null;

	/**
	 * The position in the form tab cycle
	 */
	private int tabIndex = -1;
	
	
	/* ------------------------------------------------------------------------- *
	 * <init> Construction
	 * ------------------------------------------------------------------------- */
	/**
	 * Constructs a FormControl without an inline style
	 */
	public FormControl() {
		// The cast selects the CssStyle constructor, since a bare null would also match the copy
		// constructor.
		this((CssStyle)null);
	}
	
	/**
	 * Creates a FormControl with the given style
	 * 
	 * @param style  The inline style
	 */
	public FormControl(CssStyle style) {
		// New controls start focusable; setDisabled(true) is the only code here that clears the
		// flag.
		focusable = true;
		setStyle(style);
	}

	/**
	 * Creates a copy of another FormControl
	 * 
	 * @param other The FormControl to copy
	 */
	public FormControl(FormControl other) {
		super(other);
		if (other != null) {
			CssStyle style = other.getStyle();
			setStyle(style == null ? null : style.self());
			// tabIndex and disabled are not copied, so a copy starts with the field defaults -1
			// and false.
			this.accessKey = other.accessKey;
			this.alt       = other.alt;
			this.attributes = other.attributes;
		}
	}
	
	
	/* ------------------------------------------------------------------------- *
	 * Protocol: Node
	 * ------------------------------------------------------------------------- */
	
	public final void register(FormElement form) {
		super.register(form);
		// The form must not be null, because the control adds itself to the form's element list
		// right after the node registers.
		form.addElement(this);
	}
	
	public abstract void resetToDefault();
	
	
	/* ------------------------------------------------------------------------- *
	 * Protocol: FormField
	 * ------------------------------------------------------------------------- */
	
	public final boolean isDisabled() { return disabled; }
	
	public final void setDisabled(boolean disabled) {
		this.disabled = disabled;
		// Keeping focusable as the inverse of disabled stops the focus and click methods from
		// giving focus to a disabled control.
		this.focusable = !disabled;
	}
	
	public final int getTabIndex() { return tabIndex; }
	
	public abstract String getType();
	
	public abstract String getFormValue();
	
	
	/* ------------------------------------------------------------------------- *
	 * Protocol: Node
	 * ------------------------------------------------------------------------- */

	/**
	 * Script properties of a form control
	 */
	public Value getProperty(String name) {
		Environment env;
		String text;
		// Without a script environment no value can be built, so null is returned instead of
		// undefined.
		if ((env = getEnvironment()) == null) return null;
		// Properties
		if (name.equals("accessKey")) {
			// An unset accessKey reads as undefined, not as an empty string.
			return (text = this.accessKey) == null ? env.undefinedValue : new Value(env, text);
		} else if (name.equals("alt")) {
			return (text = this.alt) == null ? env.undefinedValue : new Value(env, text);
		} else if (name.equals("disabled")) {
			return new Value(env, this.disabled);
		} else if (name.equals("form")) {
			return this.form == null ? env.undefinedValue : env.wrap(this.form);
		} else if (name.equals("tabIndex")) {
			return new Value(env, this.tabIndex);
			
		} else if (name.equals("type")) {
			return (text = this.getType()) == null ? env.undefinedValue : new Value(env, text);
			
		// Methods
		} else if (name.equals("blur") || name.equals("click") || name.equals("focus")) {
			return new Value(env, new MethodCallbackFunction(env, this, name));
		}
		return super.getProperty(name);
	}
	
	public void setAttribute(String name,Value value) {
		if (name.equals("accessKey")) {
			this.accessKey = value.toStringValue().stringValue();
		} else if (name.equals("alt")) {
			this.alt = value.toStringValue().stringValue();
		} else if (name.equals("disabled")) {
			// Goes through setDisabled so that focusable changes along with the flag.
			this.setDisabled(value.toBooleanValue().booleanValue());
		} else if (name.equals("tabIndex")) {
			// The cast truncates toward zero, so 2.9 becomes 2; the whole document is invalidated,
			// not only this node.
			this.tabIndex = (int)(value.toNumberValue().numberValue());
			getDocument().invalidate();
		} else {
			super.setAttribute(name, value);
		}
		// Runs for every name, including names passed to the superclass.
		this.invalidate();
	}
	
	
	/* ------------------------------------------------------------------------- *
	 * Layout
	 * ------------------------------------------------------------------------- */
	
	protected final CssStyle getDefaultStyle() {
		return (DefaultStyles.FORM_CONTROL);
	}

	protected final void paint(Graphics g) {
		super.paint(g);
		if (this.disabled) {
			// The colour is set after super.paint, so it only affects drawing done with g after
			// this method returns.
			g.setColor(Colors.DISABLED_TEXT.getRgb());
		}
	}
	
	
	/* ------------------------------------------------------------------------- *
	 * Methods:
	 * ------------------------------------------------------------------------- */
	public Value invokeMethod(String name, Vector args) {
		Environment env;
		if ((env = getEnvironment()) == null) return null;
		// Methods
		if (name.equals("blur")) {
			// Focus is cleared only if this control currently holds it, so focus on another node
			// is left alone.
			if (focusable && this.focused) BrowserCanvas.getCanvas().setFocus(null);
			return env.undefinedValue;
			
		} else if (name.equals("focus")) {
			if (this.focusable) {
				BrowserCanvas.getCanvas().setFocus(this);
			}
			return env.undefinedValue;
			
		} else if (name.equals("click")) {
			if (this.focusable) {
				BrowserCanvas.getCanvas().setFocus(this);
			}
			// The click event is dispatched even when the control is disabled; only the focus
			// change depends on focusable.
			dispatchEvent(Event.CLICK);
			return env.undefinedValue;
			
		} else {
			return super.invokeMethod(name, args);
		}
	}

}
