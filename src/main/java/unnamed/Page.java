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
     * The focused node to restore when the page is shown again.
     */
    protected Node savedFocus;

    // /////////////////////////////////////////////////////////////////////////
    // Element ids
    // /////////////////////////////////////////////////////////////////////////

    /**
     * The nodes registered by element id.
     */
    protected Hashtable nodesById;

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

        // The id table is created further down, so it is never null after construction.
        nodesById          = null;
        softKeyBar         = null;
        
        // Create the body element.
        session    = new BodyElement(null);
        // body and session must stay the same object; getBody returns session.
        body       = session;
        
        // Nodes by element id.
        nodesById  = new Hashtable();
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
     * Set the canvas that shows this page. The session tree is replaced with a new root.
     */
    public final void setPage(BrowserCanvas canvas) {

        // A null canvas leaves the page and its session untouched.
        if (canvas == null)
            return;

        // Only the stored title is cleared; the canvas keeps its shown title until setTitle is
        // called.
        title = null;

        // Dispose the old session and soft-key bar.
        if (session != null) {
            // The old session is disposed before the new body is built.
            session.dispose();
            session = null;
        }

        if (softKeyBar != null) {
            softKeyBar.dispose();
            softKeyBar = null;
        }

        // Prepare the new session and environment.
        session = body = new BodyElement(canvas);
        // Runs after the session is replaced, so getSession() inside buildEnvironment returns the
        // new body.
        environment = buildEnvironment();
        // With no environment the canvas keeps its previous one, attachEnvironment is not called,
        // and getEnvironment returns null.
        if (environment != null) {
            canvas.setEnvironment(environment);
            attachEnvironment(environment);
        }

        // Only the active screen prepares the page for display.
        if (canvas.getScreen() == this) {
            // Prepare the new page for display.
            canvas.refresh();

            // The bar was cleared above, so a new History is made here unless refresh or
            // attachEnvironment installed one.
            if (softKeyBar == null)
                setSoftKeyBar(new History());

            if (softKeyBar != null) {
                AdManager adManager = AdManager.getInstance();
                adManager.showNextAd(softKeyBar);
            }

            // No focus to restore yet.
            savedFocus = null;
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
        // Aural media never have style-sheets.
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

        // The title is also pushed to the current canvas when there is one.
        Displayable canvas = Router.getCanvas();
        if (canvas != null)
            canvas.setTitle(title);
    }

    /**
     * Get the window title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Get the node registered under the specified element id.
     * 
     * @param id
     *            The element id.
     * @return The first node registered under the id, or null if there is none.
     */
    public final Node getNode(String id) {
        Vector nodes;
        // When several nodes share an id, the first one registered is returned.
        return (nodes = (Vector) this.nodesById.get(id)) != null && nodes.size() > 0 ? (Node) nodes.firstElement() : null;
    }

    /**
     * Register a node under the specified element id. Registering the same node twice has no
     * effect.
     * 
     * @param id
     *            The element id.
     * @param node
     *            The node to register.
     */
    public final void addElementId(String id, ChildNode node) {

    	// A null node, a null id or an empty id is ignored.
    	if (node == null || id == null || id.length() == 0)
    		return;

        Vector nodes;
        // Each id keeps its nodes in registration order; different nodes may share an id.
        if ((nodes = (Vector) this.nodesById.get(id)) == null)
            this.nodesById.put(id, nodes = new Vector());

        if (!nodes.contains(node))
            nodes.addElement(node);
    }

    /**
     * Remove a node registered under the specified element id.
     * 
     * @param id
     *            The element id.
     * @param node
     *            The node to remove.
     */
    public final void removeElementId(String id, ChildNode node) {
    	if (node == null || id == null || id.length() == 0)
    		return;

        Vector nodes;
        if ((nodes = (Vector) this.nodesById.get(id)) != null) {
            nodes.removeElement(node);
            // An id with no nodes left is dropped, so the table holds no empty lists.
            if (nodes.size() == 0)
                this.nodesById.remove(id);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // Soft-key bar
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Sets the soft-key bar.
     */
    public final void setSoftKeyBar(History bar) {
        // The new bar is attached to the current session before the old one is detached.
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
        // With no message the throwable must be non-null; the index is shown only with a message.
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
