package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennedor.util.AppConfig;
import com.rennedor.util.CascadaMIDlet;
import com.rennedor.util.Filter;
import com.rennedor.util.TaskScheduler;

/**
 * The canvas that shows the current page: lays out and paints its body, the
 * select popup and the soft-key bar, scrolls, moves the focus and hands keys
 * to the page; it also holds the page's script environment.
 */
public final class BrowserCanvas extends Screen {

	/** Guards changes of the page tree (Router, AdManager). */
	public static final Object lock = new Object();

	/** Guards Display.setCurrent from a text editor. */
	public static final Object displayLock = new Object();

	/** The current page. */
	Page current;
	Page activeScreen;

	/** The focused node to restore when a page is shown again. */
	Node savedElement;

	/** The script side of the current page. */
	Environment environment;
	DocumentBinding document;
	ScreenObject screen;
	boolean scrollbars = true;
	boolean toolbar;
	int availableHeight;

	/** Layout and scroll state, read and written by CssDocument. */
	LayoutContext layoutContext;
	int offset;
	int scrollY;
	Rect visibleArea;
	Rect clipRect;
	boolean dirty;
	boolean layoutDirty;
	boolean paintDirty;
	boolean fullRepaint;

	private final CssDocument viewport;
	private Node focus;
	private boolean busy;
	private boolean suspended;
	/** Set while the scheduler runs a task, which may change the page: paint skips, the task repaints after. */
	private boolean running;

	public BrowserCanvas() {
		visibleArea = new Rect(0, 0, Screen.screenWidth, Screen.screenHeight);
		viewport = new CssDocument(this);
		layoutContext = new LayoutContext(viewport);
		// No page is set yet, so getSoftKeyBar gives null and the reserved height is the default
		// font height plus 2.
		availableHeight = Screen.screenHeight - getReservedHeight();
		screen = new ScreenObject(this);
	}

	// ------------------------------------------------------------ statics

	public static BrowserCanvas getCanvas() {
		return Router.getCanvas();
	}

	/** window.close(): ends the MIDlet. */
	public static void closeWindow() {
		((CascadaMIDlet) AppConfig.getMidlet()).quit();
	}

	// ------------------------------------------------------------ current page

	public final void setScreen(Page s) {
		// A new page drops the old script environment, document binding and focus; setScroll(0)
		// then clamps against the new page.
		current = activeScreen = s;
		environment = null;
		document = null;
		focus = null;
		setScroll(0);
		layoutDirty = true;
	}

	public final Page getScreen() {
		return current;
	}

	public final Page getCurrentScreen() {
		return current;
	}

	public final CssDocument getDocument() {
		return viewport;
	}

	public final CssDocument getCurrent() {
		return viewport;
	}

	public final CssDocument getViewport() {
		return viewport;
	}

	public final History getSoftKeyBar() {
		return current == null ? null : current.getSoftKeyBar();
	}

	public final void setSoftKeyBar(History bar) {
		if (current != null)
			current.setSoftKeyBar(bar);
	}

	/** Height of the soft-key bar at the bottom of the screen. */
	public final int getReservedHeight() {
		History h = getSoftKeyBar();
		if (h != null && h.height > 0)
			return h.height;
		// Fallback bar height: font height plus 2, e.g. 16 gives 18.
		return Font.getDefaultFont().getHeight() + 2;
	}

	// ------------------------------------------------------------ script glue

	/** Called by Page.setPage; defines the page's DOM globals. */
	public final void setEnvironment(Environment env) {
		environment = env;
		// The binding is replaced even when env is null, so no binding of the previous page
		// survives.
		document = new DocumentBinding(this);
		if (env == null)
			return;
		env.define("document", env.wrap(document));
		env.define("window", env.wrap(new BrowserWindow(this)));
		env.define("body", env.wrap(env.screen.getSession()));
		env.registerClass("Option", OptionElement.class, null);
	}

	public final Environment getEnvironment() {
		return environment;
	}

	public final Environment currentEnvironment() {
		return environment;
	}

	public final Environment getEngine() {
		return environment;
	}

	public final void createScreen() {
		screen = new ScreenObject(this);
	}

	/** The nodes of the current page that the filter accepts, in document order. */
	public final Vector collect(Filter filter) {
		Vector v = new Vector();
		if (current != null)
			current.getSession().collectMatching(v, filter);
		return v;
	}

	// ------------------------------------------------------------ life cycle

	public final void setBusy(boolean busy) {
		this.busy = busy;
	}

	/** Returns once a paint or layout in progress is over (both hold this canvas). */
	public final synchronized void prepare() throws InterruptedException {
	}

	public final void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}

	/** Called by the scheduler around each task; holds this canvas, so it waits for a paint in progress. */
	public final synchronized void setRunning(boolean running) {
		this.running = running;
	}

	/** Lays out the page just shown (its onload has run in session.resume()). */
	public final void render() {
		layoutDirty = true;
		layout();
		if (savedElement != null)
			setFocus(savedElement);
	}

	public final void refresh() {
		layoutDirty = true;
		repaint();
	}

	/** Brings the layout up to date (after each scheduled task). */
	public final void refreshLayout() {
		layoutDirty = true;
		layout();
	}

	public final void prepareRepaint() {
		layoutDirty = true;
	}

	private synchronized void layout() {
		Page s = current;
		if (s == null || s.getSession() == null)
			return;
		// Cleared before laying out, so a change made during layout can set it again and is not
		// lost.
		layoutDirty = false;
		// The soft-key bar is laid out first because availableHeight depends on its height.
		History h = s.getSoftKeyBar();
		if (h != null)
			h.layout((LineBox) null, false);
		availableHeight = Screen.screenHeight - getReservedHeight();
		s.getSession().layout((LineBox) null, false);
		// Re-clamps the current offset against the new content height.
		setScroll(offset);
	}

	// ------------------------------------------------------------ painting

	protected final void paint(Graphics g) {
		Page s = current;
		// These checks run without the lock; the running check needs it because setRunning is
		// synchronized.
		if (busy || suspended || s == null || s.getSession() == null)
			return;
		synchronized (this) {
			if (running)
				return;
			if (layoutDirty)
				layout();
			int w = Screen.screenWidth;
			int h = Screen.screenHeight;
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, w, h);
			// The clip keeps page content out of the soft-key bar area; translating by -offset
			// scrolls it.
			g.setClip(0, 0, w, h - getReservedHeight());
			g.translate(0, -offset);
			s.getSession().paint(g); // the focused node outlines itself in its place (paintFocus)
			Node f = focus;
			if (f instanceof SelectElement && ((SelectElement) f).expanded)
				((SelectElement) f).paintPopup(g, w);
			// Undone before the bar is painted, since the bar is drawn in screen coordinates.
			g.translate(0, offset);
			g.setClip(0, 0, w, h);
			History bar = s.getSoftKeyBar();
			if (bar != null)
				bar.paint(g);
			// paintFocus skips nodes in the soft-key bar, so their outline is drawn here, after
			// the bar, to stay on top.
			if (f != null && bar != null && f.getContainer() == bar) { // the ad in the soft-key bar has the focus
				Rect r = f.getBounds();
				g.setColor(0x3366CC);
				g.drawRect(r.left - 1, r.top - 1, r.right - r.left + 1, h - Font.getDefaultFont().getHeight() - r.top);
			}
		}
	}

	/** Outlines the node if it has the focus, from Node.paint: a later positioned box covers the outline. */
	final void paintFocus(Graphics g, Node n) {
		// Nodes in the soft-key bar are outlined by paint instead.
		if (n == focus && n.getContainer() != getSoftKeyBar()) {
			Rect r = n.getBounds();
			g.setColor(0x3366CC);
			g.drawRect(r.left - 1, r.top - 1, r.right - r.left + 1, r.bottom - r.top + 1);
		}
	}

	// ------------------------------------------------------------ focus and scrolling

	/** Moves the focus to the node (null clears it) and scrolls it into view. */
	public final void setFocus(Node n) {
		Node old = focus;
		if (old != n) {
			// savedElement follows the focus so render can restore it when the page is shown
			// again.
			focus = savedElement = n;
			// The focus field is already the new node when onblur and then onfocus run.
			if (old != null) {
				old.focused = false;
				old.dispatchEvent(new DomEvent("onblur", old));
			}
			if (n != null) {
				n.focused = true;
				n.dispatchEvent(new DomEvent("onfocus", n));
			}
		}
		// Nodes in the soft-key bar never scroll the page.
		if (n != null && n.getContainer() != getSoftKeyBar())
			scrollTo(n);
		repaint();
	}

	/** Scrolls so that the node is visible; null scrolls to the top. */
	public final void scrollTo(Node n) {
		if (n == null) {
			setScroll(0);
			return;
		}
		Rect r = n.getBounds();
		if (r == null)
			return;
		int viewHeight = Screen.screenHeight - getReservedHeight();
		if (r.top < offset)
			setScroll(r.top);
		else if (r.bottom > offset + viewHeight)
			setScroll(Math.min(r.top, r.bottom - viewHeight));
	}

	public final void scrollUp(int amount) {
		setScroll(offset - amount);
	}

	public final void scrollDown(int amount) {
		setScroll(offset + amount);
	}

	private void setScroll(int y) {
		int viewHeight = Screen.screenHeight - getReservedHeight();
		int max = 0;
		if (current != null && current.getSession() != null)
			max = current.getSession().contentHeight - viewHeight;
		if (y > max)
			y = max;
		if (y < 0)
			y = 0;
		offset = scrollY = y;
		visibleArea = new Rect(0, y, Screen.screenWidth, y + viewHeight);
		repaint();
	}

	// ------------------------------------------------------------ keys

	/** Key presses are handled on the scheduler thread, where scripts run. */
	protected final void keyPressed(int keyCode) {
		if (current == null || suspended)
			return;
		// Only queued here; handleKey runs later on the scheduler thread.
		TaskScheduler.getInstance().enqueue(new KeyPress(keyCode));
	}

	private void handleKey(int keyCode) {
		Page s = current;
		if (s == null || s.getSession() == null)
			return;
		BodyElement body = s.getSession();
		// Every key reaches the body's onkeypress first, even soft keys and fire.
		body.dispatchEvent(new DomEvent("onkeypress", body, keyCode, 0, 0));
		if (keyCode == keyLeftSoft || keyCode == keyRightSoft) {
			History bar = s.getSoftKeyBar();
			if (bar != null)
				bar.handleKeyPress(keyCode);
			return;
		}
		Node f = focus;
		if (keyCode == keyFire) {
			if (f != null)
				f.activate(keyCode);
			return;
		}
		// A focused node returning false consumes the key, so up and down do not move the focus.
		if (f != null && !f.handleKey(keyCode))
			return;
		if (keyCode == keyUp || keyCode == keyDown)
			moveFocus(keyCode == keyDown ? 1 : -1);
	}

	/** Focuses the previous/next focusable node, or scrolls when there is none. */
	private void moveFocus(int direction) {
		Vector nodes = collect(new FocusFilter());
		History bar = getSoftKeyBar();
		if (bar != null)
			bar.collectMatching(nodes, new FocusFilter()); // the ad in the soft-key bar follows the page's last field
		int i = nodes.indexOf(focus);
		// With no focus, down starts at the first node and up at the last; an empty list falls
		// through to scrolling.
		if (i < 0)
			i = direction > 0 ? 0 : nodes.size() - 1;
		else
			i += direction;
		if (i >= 0 && i < nodes.size())
			setFocus((Node) nodes.elementAt(i));
		else
			setScroll(offset + direction * Font.getDefaultFont().getHeight() * 2);
	}

	// ------------------------------------------------------------ deferred navigation (DeferredActionRunner)

	public final void navigateHistory(int steps) {
		Router.move(steps);
	}

	public final void openScriptDocument(int arg) {
	}

	public final void downloadDocument(int arg1, int arg2) {
	}

	public final void loadUrl(int arg1, int arg2) {
	}

	/** A key press, handled on the scheduler thread. */
	private final class KeyPress implements Runnable {
		private final int keyCode;

		KeyPress(int keyCode) {
			this.keyCode = keyCode;
		}

		public void run() {
			handleKey(keyCode);
		}
	}

	/** Accepts the visible nodes that take the focus. */
	private static final class FocusFilter implements Filter {
		public boolean accept(Object item) {
			return item instanceof Node && ((Node) item).focusable && ((Node) item).isVisible();
		}
	}
}
