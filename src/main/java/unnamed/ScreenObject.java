package unnamed;

import java.util.Vector;

/**
 * Implements the script <code>screen</code> object.
 *
 */
public final class   ScreenObject implements Attributable
{
    // reference to the main canvas screen
    private final BrowserCanvas window;
    
    public final Value callMethod(String method, Vector args) {
        // There are no methods; every call gives null.
        return null;
    }
    
    public final void initialize(Environment env, Vector args) {}
    
    public final void setProperty(String name, Value newValue) {}
    
    /**
     * Returns null without an environment or for unknown names. availWidth equals width, and
     * colorDepth equals pixelDepth. Only availHeight comes from the canvas.
     */
    public final Value getProperty(String name) {
        Value resultValue = null;
        Environment environment = window.getEnvironment();
        if(environment == null) {
            // cannot access non-existing scope
            return null;
        }
        if(name.equals("availHeight")) {
            resultValue = new Value(environment, this.window.availableHeight);
        }
        else if(name.equals("availWidth")) {
            resultValue = new Value(environment, Screen.screenWidth);
        }
        else if(name.equals("colorDepth")) {
            resultValue = new Value(environment, Screen.COLOR_DEPTH);
        }
        else if(name.equals("height")) {
            resultValue = new Value(environment, Screen.screenHeight);
        }
        else if(name.equals("pixelDepth")) {
            resultValue = new Value(environment, Screen.COLOR_DEPTH);
        }
        else if(name.equals("width")) {
            resultValue = new Value(environment, Screen.screenWidth);
        }
        // return the computed value
        return resultValue;
    } // End of getProperty()
    
    /** Repaints after a document property changed. */
    final void update() {
        window.repaint();
    }

    /**
     * Has no state to reset.
     */
    final void reset() {
    }

    public ScreenObject(BrowserCanvas window) {
        // access to our global data
        this.window = window;
    }    
} // End of ScreenObject.java class
