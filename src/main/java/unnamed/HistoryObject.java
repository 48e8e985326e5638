/*
 * Exposes the browser history to scripts as an array-like object whose items are page names read
 * from the static Router history list. getProperty turns the method names into callable script
 * functions, and callMethod carries them out by forwarding navigation to Router.
 */
package unnamed;

import java.util.Vector;

/**
 * Implements the script <code>history</code> object.
 *
 */
public final class   HistoryObject implements ArrayObject
{
    private Environment context;
    
    /**
     * Every method except item returns undefined, including names it does not recognise.
     */
    public final Value callMethod(String method, Vector args) {
        if(method.equals("back")) {
            Router.goBack();
        }
        else if(method.equals("forward")) {
            Router.goForward();
        }
        else if(method.equals("item")) {

            if(args == null || args.size() != 1) {
                context.throwError("Error", "Invalid arguments.");
            }
            // Truncates the numeric argument to an int and returns the name of the page at that
            // history index.
            return getAt((int) ((Value) args.elementAt(0)).toNumberValue().numberValue());
        }
        else if(method.equals("go")) {
            // find the desired item in our history
            if(args == null || args.size() != 1) {
                context.throwError("Error", "Invalid arguments.");
            }
            int distance = 0;
            Value arg1 = (Value) args.elementAt(0);
            // A type 4 value goes to Router.move as a truncated relative step; any other value is
            // converted to a string and matched as a substring of page names.
            if(arg1.getType() != 4) {
                // not a number: search by page name
                String pageName = arg1.toStringValue().stringValue();
                boolean found = false;
                // Searches outward from historyIndex, checking i steps back before i steps
                // forward, so the nearest match wins and the backward one wins ties: with
                // historyIndex 3 and matches at 1 and 5, i=2 finds index 1 and distance becomes
                // -2.
                for (int i = 0; i < Router.history.size(); i++) {
                    // search starting from current point
                    int index = Router.historyIndex - i;
                    if (index >= 0) {
                        Page item = (Page) Router.history.elementAt(index);
                        String pageURL = item.getName();
                        if (pageURL.indexOf(pageName) != -1) {
                            found = true;
                            distance = -i;
                            break;
                        }
                    }
                    // search starting next point
                    index = Router.historyIndex + i;
                    if (index < Router.history.size()) {
                        Page item = (Page) Router.history.elementAt(index);
                        String pageURL = item.getName();
                        if (pageURL.indexOf(pageName) != -1) {
                            found = true;
                            distance = i;
                            break;
                        }
                    }
                }
                // The position stays unchanged when no page name contains the string.
                if (found) {
                    // change current position
                    Router.move(distance);
                }
            }
            else {
                // change current position
                Router.move((int) arg1.numberValue());
            }
        }
        // a default return value
        return context.undefinedValue;
    }
    
    public final void initialize(Environment context, Vector args) {}
    public final Value getAt(int idx) {
        return new Value(context, ((Page)Router.history.elementAt(idx)).getName());   
    }
    public final void setProperty(String name, Value v) {}
    public final int getLength() {return Router.history.size();}
    public final int size() {return Router.history.size();}
    
    public final Value getProperty(String name) {
        // The four method names yield new function values wrapping this object and the name in a
        // MethodCallbackFunction; any other name yields null rather than undefined.
        if(name.equals("length")) {
            return new Value(context, Router.history.size());
        }
        else if(name.equals("back") || name.equals("forward") || name.equals("go") || name.equals("item")) {
            // return a ECMA function
            return new Value(context, new MethodCallbackFunction(context, this, name));
        }
        else {
            // unknown property value
            return null;
        }
    } // End of getProperty()
    
    public HistoryObject(Router router, Environment context) {
        this.context = context;        
    }    
} // End of HistoryObject.java class
