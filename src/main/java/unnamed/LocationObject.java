/*
 * Script-visible location object backed by the router's current history entry. Reading href
 * returns the current page name. Reading pathname, search or hash returns one part of that name as
 * split by the router. Reading assign, reload or replace returns a callback that routes back into
 * callMethod with that name. Writing href navigates to the value, while writing another property
 * rebuilds the current URL with that part changed and navigates to it.
 */
package unnamed;

import java.util.Vector;

public final class LocationObject implements Attributable
{
    /**
     * Used to build values and to report script errors.
     */
    private Environment env;
    
    public LocationObject(final Router router, final Environment env) {
        this.env = env;
    }
    
    public final void initialize(final Environment env, final Vector q) {
    }
    
    @Override
    public final Value getProperty(final String name) {
        Value v = null;
        if (name.equals("hash") || name.equals("href") || name.equals("pathname") || name.equals("search")) {
            final Page screen = (Page)Router.history.elementAt(Router.historyIndex);
            final String url = screen.getName();
            // A page name of one character or none gives null for all four properties.
            if (url.length() > 1) {
                if (name.equals("href")) {
                    v = new Value(this.env, url);
                }
                else {
                    // Index into the split URL: 0 is the pathname, 1 the search and 2 the hash.
                    final int m = (name.equals("pathname") ? 0 : name.equals("search") ? 1 : name.equals("hash") ? 2 : -1);
                    if (-1 != m) {
                        final String[] path = Router.splitUrl(url);
                        v = new Value(this.env, path[m]);
                    }
                }
            }
        }
        else if (name.equals("assign") || name.equals("reload") || name.equals("replace")) {
            // The callback dispatches by name to callMethod on this object.
            v = new Value(this.env, new MethodCallbackFunction(this.env, this, name));
        }
        return v;
    }
    
    /**
     * Always returns null. assign navigates to its one argument. reload refreshes the current page
     * and accepts no arguments or a null list. replace reports an error when the router rejects
     * the URL.
     */
    @Override
    public final Value callMethod(final String name, final Vector args) {
        Value v = null;
        if (name.equals("assign")) {
            if (args == null || args.size() != 1) {
                this.env.throwError("Error", "Invalid arguments.");
            }
            final String url = ((Value)args.elementAt(0)).stringValue();
            Router.go(url);
        }
        else if (name.equals("reload")) {
            if (args != null && args.size() != 0) {
                this.env.throwError("Error", "Invalid arguments.");
            }
            Router.refresh(Router.getCurrent());
        }
        else if (name.equals("replace")) {
            if (args == null || args.size() != 1) {
                this.env.throwError("Error", "Invalid arguments.");
            }
            final String url = ((Value)args.elementAt(0)).stringValue();
            if (!Router.replace(url, true)) {
                this.env.throwError("Error", "Invalid URL.");
            }
        }
        return v;
    }
    
    @Override
    public final void setProperty(final String name, final Value val) {
        // A null value is reported through throwError.
        if (val == null) {
            this.env.throwError("Error", "Invalid arguments.");
        }
        final String value = val.toPrimitive().stringValue();
        String url;
        if (name.equals("href")) {
            url = value;
        }
        else {
            final Page screen = (Page)Router.history.elementAt(Router.historyIndex);
            final String[] path = Router.splitUrl(screen.getName());
            if (name.equals("hash")) {
                // The prefix is added only when it is missing: abc becomes #abc, while #abc stays
                // as it is.
                final String prefix = value.startsWith("#") ? "" : "#";
                path[2] = prefix + value;
            }
            else if (name.equals("search")) {
                final String prefix = value.startsWith("?") ? "" : "?";
                path[1] = prefix + value;
            }
            else if (name.equals("pathname")) {
                path[0] = value;
            }
            // Parts are joined with no separator, so search and hash keep their leading ? and #.
            url = path[0] + path[1] + path[2];
        }
        Router.go(url);
    }
}
