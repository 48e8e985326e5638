package unnamed;

import java.util.Vector;

/**
 * implements a focusable element (e.g. an anchor)
 *
 */
public abstract class FocusableElement extends Node implements Attributable, DefaultAttributesProvider {

    /* the access key */
    private String accessKeyValue = null;
    /* the tab index */
    private int    tabIndexValue = -1;

	/**
     * provides default style elements for all focusable elements.
     */
    protected final CssStyle getDefaultAttributes() {
        return DefaultStyles.FOCUSABLE;
    }
    
    /**
     * Every subclass reports "OBJECT" unless it sets tagName itself.
     */
    public FocusableElement() {
        tagName = "OBJECT";
    }

    public final Node cloneElement(boolean deep) {
        return null;
    }

    public final int getTabIndex() {
        return tabIndexValue;
    }
    
    /**
     * retrieves a named property.
     * 
     */
    public final Value getProperty(String key) {
        Value result = null;
        Environment environment = getEnvironment();
        if(environment == null) {
            // cannot access non-existing scope
            return null;
        }
        if(key.equals("accessKey")) {
            String ak = this.accessKeyValue;
            if(ak == null) {
                return environment.undefinedValue;
            }
            result = new Value(environment, ak);
        }
        else if(key.equals("tabIndex")) {
            result = new Value(environment, this.tabIndexValue);
        }
        else if(key.equals("name")) {
            result = super.getProperty("id");
        }
        else {
            result = super.getProperty(key);
        }
        return result;
    } // End of getProperty()

    /**
     * sets a named property.
     * 
     */
    public final void setProperty(String key, Value newValue) {
        Environment environment = getEnvironment();
        if(environment == null) {
            // cannot access non-existing scope
            return;
        }
        if(key.equals("accessKey")) {
            // The value is stored in its string form.
            this.accessKeyValue = newValue.toStringValue().stringValue();
        }
        else if(key.equals("tabIndex")) {
            // set the tabIndex attribute
            this.tabIndexValue = (int) newValue.toNumberValue().numberValue();
            // invalidate the layout of the frame
            getFrame().invalidateLayout();
        }
        else if(key.equals("name")) {
            super.setProperty("id", newValue);
        }
        else {
            super.setProperty(key, newValue);
        }
        // update the node after the change
        invalidate();
    } // End of setProperty()

    /**
     * Returns null when there is no environment, otherwise delegates.
     */
    public final Value callMethod(String name, Vector args) {
        Environment environment = getEnvironment();
        if(environment == null) {
            // cannot access non-existing scope
            return null;
        }
        return super.callMethod(name, args);
    }
} // End of FocusableElement.java class
