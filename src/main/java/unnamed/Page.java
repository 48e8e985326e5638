package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.AdManager;

/**
 * A page: its body, script environment, style rules, soft-key bar and the nodes registered by id.
 */
public abstract class Page {

    // /////////////////////////////////////////////////////////////////////////
    // Members
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Javascript support.
     */
    private Environment environment;

    /**
     * Name of the screen.
     */
    private String name;

    /**
     * Title of the screen.
     */
    private String title;

    /**
     * Session starting point and the root of the main document.
     */
    protected BodyElement session;

    /** The same body under the name the menu page uses. */
    protected BodyElement body;

    /**
     * Root of the volatile nodes of the page.
     */
    protected Node currentElement;

    // /////////////////////////////////////////////////////////////////////////
    // Listeners
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Listeners on the screen, by event type.
     */
    protected Hashtable listeners;

    // /////////////////////////////////////////////////////////////////////////
    // Style-Sheets
    // /////////////////////////////////////////////////////////////////////////

    /**
     * The browser setting style-sheet.
     */
    public CssStyle[] styles;

    // /////////////////////////////////////////////////////////////////////////
    // Soft-key bar
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Soft-key bar
     */
    private History softKeyBar;

    // /////////////////////////////////////////////////////////////////////////
    // Constructor
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Constructs the screen instance.
     */
    public Page() {

        listeners          = null;
        softKeyBar         = null;
        
        // Create the body element.
        session    = new BodyElement(null);
        body       = session;
        
        // Listeners by event type.
        listeners  = new Hashtable();
    }

    // /////////////////////////////////////////////////////////////////////////
    // API
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Build the environment associated with the screen. The environment of a content handler is
     * responsible of preparing Javascript environment, if present.
     * 
     * @return See above.
     */
    public abstract Environment buildEnvironment();

    public abstract void attachEnvironment(Environment environment);

    /**
     * Set the page associated with the screen. The session tree is replaced with a new root.
     */
    public final void setPage(BrowserCanvas page) {

        if (page == null)
            return;

        title = null;

        // Dispose the old session and soft-key bar.
        if (session != null) {
            session.dispose();
            session = null;
        }

        if (softKeyBar != null) {
            softKeyBar.dispose();
            softKeyBar = null;
        }

        // Prepare the new session and environment.
        session = body = new BodyElement(page);
        environment = buildEnvironment();
        if (environment != null) {
            page.setEnvironment(environment);
            attachEnvironment(environment);
        }

        // Only the active screen prepares the page for display.
        if (page.getScreen() == this) {
            // Prepare the new page for display.
            page.refresh();

            if (softKeyBar == null)
                setSoftKeyBar(new History());

            if (softKeyBar != null) {
                AdManager adManager = AdManager.getInstance();
                adManager.showNextAd(softKeyBar);
            }

            // The volatile nodes do not exist yet.
            currentElement = null;
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Listeners
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Get the start of style-sheets linked to the specified medium.
     * 
     * @param forAural
     *            Specifies whether aural style-sheets should be returned. If forAural is false, CSS
     *            style-sheets are returned.
     * @return The start style-sheet entry or null if no style-sheets exist either for aural or
     *         non-aural devices.
     */
    public final CssStyle[] getStyles(boolean forAural) {
        if (forAural)
            return null;
        else
            return styles;
    }

    /**
     * Get the root of the session tree.
     * 
     * @return See above.
     */
    public final BodyElement getSession() {
        return session;
    }

    public final BodyElement getBody() {
        return session;
    }

    public final String getUrl() {
        return name;
    }

    /**
     * Get the name of the screen.
     */
    public final String getName() {
        return name;
    }

    /**
     * Set the name of the screen.
     * 
     * @param name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Set the page title.
     * 
     * @param title
     *            The new page title.
     */
    public final void setTitle(String title) {
        this.title = title;

        Displayable page = Router.getCanvas();
        if (page != null)
            page.setTitle(title);
    }

    /**
     * Get the window title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Get an event listener for the specified event id.
     * 
     * @param eventType
     *            The event id.
     * @return The first listener registered for the event id, or null if there is none.
     */
    public final Node getNode(String eventType) {
        Vector listeners;
        return (listeners = (Vector) this.listeners.get(eventType)) != null && listeners.size() > 0 ? (Node) listeners.firstElement() : null;
    }

    /**
     * Add a listener for the specified event id. Registering the same listener twice has no
     * effect.
     * 
     * @param eventType
     *            The event id.
     * @param listener
     *            The listener to attach.
     */
    public final void addListener(String eventType, ChildNode listener) {

    	if (listener == null || eventType == null || eventType.length() == 0)
    		return;

        Vector listeners;
        if ((listeners = (Vector) this.listeners.get(eventType)) == null)
            this.listeners.put(eventType, listeners = new Vector());

        if (!listeners.contains(listener))
            listeners.addElement(listener);
    }

    /**
     * Remove a listener for the specified event id.
     * 
     * @param eventType
     *            The event id.
     * @param listener
     *            The listener to dettach.
     */
    public final void removeListener(String eventType, ChildNode listener) {
    	if (listener == null || eventType == null || eventType.length() == 0)
    		return;

        Vector listeners;
        if ((listeners = (Vector) this.listeners.get(eventType)) != null) {
            listeners.removeElement(listener);
            if (listeners.size() == 0)
                this.listeners.remove(eventType);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Soft-key bar
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Sets the soft-key bar.
     */
    public final void setSoftKeyBar(History bar) {
        Node oldBar = softKeyBar;

        softKeyBar = bar;
        if (bar != null)
            bar.attachTo(session);

        if (oldBar != null)
            oldBar.attachTo(null);
    }

    public final History getSoftKeyBar() {
        return softKeyBar;
    }

    public final void showError(int index, String message, Throwable e) {

        String error;
        if (message == null)
            error = e.toString() + "\r\n\r\n" + "Select Done to return to the application.";
        else
            error = "Runtime error: " + message + "(" + index + ")";

        // Display the alert and return back to the existing page.
        Router.showAlert("Runtime error", error, AlertType.ERROR, Router.getCurrent());
    }

    // /////////////////////////////////////////////////////////////////////////
    // Environment
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Gets the environment attached to the screen.
     * 
     * @return The environment or null.
     */
    public final Environment getEnvironment() {
        return environment;
    }

}
