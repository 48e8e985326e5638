/*
 * Static navigation hub. Screens are registered by path. navigate splits a url into path, query
 * and fragment, resolves the path against the current history entry, looks up the screen and, when
 * the screen changes or is re-entered, records it in the history stack and shows it. show swaps
 * pages on the single shared canvas under BrowserCanvas.lock. It closes the old page's session and
 * clears pending tasks and requests before the new page is attached and resumed. historyIndex
 * marks the current entry: back and forward only move it, while a new navigation discards the
 * entries after it.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import com.rennedor.util.AppConfig;
import com.rennedor.util.HttpClient;
import com.rennedor.util.TaskScheduler;

/**
 * Manages the registered screens, the navigation history and the canvas in
 * which the current screen is shown.
 */
public final class Router {

	/**
	 * Screens registered by their path
	 */

	private static Hashtable handlers = new Hashtable();
	/**
	 * Entries are Page objects. The same Page can appear more than once, and its name is rewritten
	 * on each visit.
	 */
	protected static Stack history = new Stack();
	/**
	 * Position of the shown entry; move clamps it to 0..size-1.
	 */
	protected static int historyIndex = 0;
	private static Vector listeners = new Vector();

	/**
	 * This is the canvas in which everything is shown
	 * 
	 */

	private static BrowserCanvas canvas = new BrowserCanvas();


	/**
	 * Returns the canvas in which documents are rendered
	 */

	public static BrowserCanvas getCanvas() {
		return canvas;
	}

	/**
	 * Registers the screen which handles the given path.
	 * 
	 * @param path
	 *            The path of the screen
	 * @param screen
	 *            The screen which handles this path
	 */
	public static void register(String path,Page screen) {
		// Hashtable rejects null keys and values, so a null path or screen throws
		// NullPointerException.
		handlers.put(path, screen);
	}

	/**
	 * Splits a url into {path, query starting with '?', fragment starting with '#'}, using "" for
	 * absent parts: "a/b.htm?x=1#top" gives {"a/b.htm", "?x=1", "#top"}. A '#' that comes before
	 * the '?' makes all three parts empty.
	 */
	static String[] splitUrl(String url){
		String[] parts = new String[3];
		int queryStart;
		int len = url.length();
		queryStart = url.indexOf('?');
	    int fragmentStart = url.indexOf('#');

		if( (fragmentStart < queryStart) && (fragmentStart!=-1) ) {
            parts[2] = parts[1] = parts[0] = "";
        }
	    else {
	        //{0="basePath", 1="?foo", 2="#bar"} etc.
	        if(queryStart < 0) queryStart = len; // if no '?', then put that out of midString
	        if(fragmentStart < 0) fragmentStart = len; // if no '#', then put that out of midString
	        parts[0] = url.substring(0, Math.min(queryStart, fragmentStart));
	        if(queryStart < fragmentStart){
                 parts[1] = url.substring(queryStart, fragmentStart);
            } else
                parts[1] = "";
            parts[2] = url.substring(fragmentStart);

            // A bare fragment such as "#top" borrows the path of the current history entry, which
            // must exist, unless that entry's own name starts with '#'.
            if( 0 == fragmentStart && false == ((Page)history.elementAt(historyIndex)).getName().startsWith("#")){
                parts[0] = splitUrl(((Page)history.elementAt(historyIndex)).getName())[0];
            }
	    }
		return parts;
	}
	
	/**
	 * Resolves the given url to the current context
	 * 
	 * @param url
	 * @return the resolved url
	 */
	public static String resolveUrl(String url) {
		// With no history the url is returned unchanged. A leading '/' is stripped, so "/x.htm"
		// becomes "x.htm". The url must not be empty, because charAt(0) is read.
		Page screen;
		if(history.size()==0)
			screen=null;
		else
			screen = (Page) history.elementAt(historyIndex);
		if (screen == null) {
			return url;
		} else {
			if (url.charAt(0) == '/') {
				return url.substring(1);
			} else {
				//parses basePath
				String[] ss = splitUrl(screen.getName());
				String baseUrl = ss[0];

				//if source url has no relative path, easiest just to apply
				//		eg:		/foo/bar/baz		index.htm		/foo/bar/index.htm
				if (-1 == url.indexOf("..")) {
					// The base is kept up to and including its last slash. A base with no slash
					// gives just the url.
					int lastSlash = baseUrl.lastIndexOf('/');
					return baseUrl.substring(0,lastSlash+1) + url;
				}

				//collects all existing path
				Vector segments = new Vector();
				int start = 0;
				int slash = baseUrl.indexOf('/', start);
				while (-1 != slash){
					segments.addElement(baseUrl.substring(start, slash));
					start = slash + 1;
					slash = baseUrl.indexOf('/', start);
				}
				
				//normalize the targeted path
				//		e.g.		foo/bar/baz/../../index.htm		foo/index.htm
				start = 0;
				// Each ".." pops one directory. Base "foo/bar/baz.htm" with "../img/a.png" gives
				// [foo, bar], then [foo], then adds img and a.png, which join to "foo/img/a.png".
				// More ".." segments than directories calls removeElementAt(-1), which throws.
				slash = url.indexOf('/', start);
				while (-1 != slash){
					String segment = url.substring(start, slash);
					if( segment.equals("..")){
						segments.removeElementAt(segments.size()-1);
					} else {
						segments.addElement(segment);
					}
					start = slash + 1;
					slash = url.indexOf('/', start);
				}
				segments.addElement(url.substring(start));

                String result = "";
				for(int i=0; i<segments.size(); i++){
					if( result.length()>0 )
						result = result + "/";
					result = result + segments.elementAt(i);
				}
				return result;
			}
		}

	}

	/**
	 * Navigates to the given url or shows an error alert if the url is
	 * invalid.
	 * 
	 */
	public static void go(String url) {
		if (!navigate(url, false)) {
			showAlert("Error", "Invalid URL.",AlertType.ERROR, canvas);
		}
	}
	
	private static boolean navigate(String url, boolean replace) {
		String[] ss = splitUrl(url);
		// An empty path, whether absent or caused by a '#' placed before the '?', fails the
		// navigation. A path with no registered Page also fails.
		if (ss[0]==null || ss[0].length()==0)
			return false;

		String location = resolveUrl(ss[0]);

		Object object = handlers.get(location);
		Page screen = object instanceof Page? (Page) object: null;

		if (screen == null)
			return false;

		boolean nopage = false;
		Page cur;
		if(history.size()==0)
			cur=null;
		else{
			cur=(Page) history.elementAt(historyIndex);
			// curPart is split from the same url as ss, so the queries compare equal and
			// re-entering the current screen still re-shows it.
			if (cur == screen) {
				String[] curPart = splitUrl(url);
				nopage=ss[1]!=null && ss[1].equals(curPart[1]);
			}
		}

		// The stored name keeps the query and fragment, so later relative urls and bare fragments
		// resolve against this visit.
		screen.setName(location + ss[1] + ss[2]);

		if (cur != screen || nopage==true) {
			// Replace overwrites the current slot. Otherwise the entries after historyIndex are
			// popped before the push.
			if (replace) {
				history.removeElementAt(historyIndex);
				history.insertElementAt(screen, historyIndex);
			} else {
				if (!history.empty()) {
					while (history.size() - 1 > historyIndex) {
						history.pop();
					}
				}
				history.push(screen);
				historyIndex = history.size() - 1;
			}
			show(screen);
		}

		// ss[2] still holds its '#', hence substring(1). An empty id is accepted even when getNode
		// finds nothing; an unknown non-empty id leaves focus unchanged.
		if (ss[2].length()>0){
			String id = ss[2].substring(1);

			Node node=screen.getNode(id);
			if( node!=null || id.length()==0 ){
				canvas.setFocus(node);
				canvas.scrollTo(node);
			}
		}

		return true;
	}
	
	public static void move(int offset) {
		if (history.isEmpty())
			return;
		// Offsets past either end are clamped, so going back from the first entry re-shows that
		// entry instead of failing.
		historyIndex += offset;
		if (historyIndex >= history.size())
			historyIndex = history.size() - 1;
		if (historyIndex < 0)
			historyIndex = 0;
		show((Page) history.elementAt(historyIndex));
	}
	private static void show(Page screen) {
		if (screen == null)
			return;
		// Busy is set before taking the lock and cleared after it, even when an
		// InterruptedException ends the swap early.
		canvas.setBusy(true);
		try {
			synchronized (BrowserCanvas.lock) {
				canvas.prepare();
				Page last = canvas.current;
				if (last != null) {
	                // The queues are cleared both before and after the session closes, so work
	                // queued during closing is discarded as well.
	                TaskScheduler.getInstance().clearQueue();
					HttpClient.getInstance().clearQueue();
	                last.session.close();
	                TaskScheduler.getInstance().clearQueue();
	                HttpClient.getInstance().clearQueue();
					// Focus is saved into the outgoing Page so that a later show can restore it
					// through savedElement.
					last.savedFocus=canvas==null? null : canvas.savedElement;
	                Vector document = last.getSession().getChildren();
	                    for (int i=0; i<document.size(); i++){
                                document.elementAt(i);
	        	    }
	        	    
	        	    // Event 0 is raised for the page being left and event 1 for the page being
	        	    // shown; destroy raises 3.
	        	    notifyListeners(0,last);
	        	    last.nodesById.clear();
	        	    PageCache.clear();

	        	    canvas.activeScreen=null;
	                System.gc();
				}
				canvas.setScreen(screen);
				screen.setPage(canvas);
				notifyListeners(1,screen);
				// savedElement holds the restored focus only across the setCurrent call and is
				// cleared right after it.
				canvas.savedElement = screen.savedFocus;
				if (canvas != null) {
					canvas.setFullScreenMode(true);
					AppConfig.getDisplay().setCurrent(canvas);
					canvas.savedElement = null;
				}
				// The new session is resumed only after the canvas holds the screen, and then the
				// page is rendered.
				screen.session.resume();
				canvas.render();
			}
		} catch (InterruptedException e) {
		}
		canvas.setBusy(false);
		canvas.repaint();
     }
	
	public static void goForward() {
		move(1);
	}

	public static void refresh(Displayable current) {
		if (current == null)
			return;
		if (current instanceof BrowserCanvas)
			((BrowserCanvas)current).refresh();
	}

	public static void goBack() {
		move(-1);
	}
	
	public static Displayable getCurrent(){
		return canvas;
	}

	protected static boolean alertDismissed=false;
	protected static Object alertLock = new Object();

	/**
	 * Blocks the caller on alertLock until another thread notifies it. The result is
	 * alertDismissed as read after the wait; it is reset to false before showing, so it reflects
	 * only this alert. An interrupt returns whatever the flag holds. Without a display the result
	 * is false. Afterwards the display is set to next.
	 */
	public static synchronized boolean showAlert(final String title, final String text,
			final AlertType type, Displayable next) {
		boolean move = false;
		Display display = AppConfig.getDisplay();
		if (display != null) {
			final Alert alert = new Alert(title);
			alert.setTimeout(Alert.FOREVER);
			alert.setString(text);
			alert.setType(type);
			if (type==AlertType.CONFIRMATION) {
				alert.addCommand(new Command("OK", Command.OK, 1));
				alert.addCommand(new Command("Cancel", Command.CANCEL, 1));
			} else {
				alert.addCommand(new Command("Done", Command.OK, 1));
			}
			alert.setCommandListener(new CommandWaiter());
			canvas.setBusy(true);
			try {
				synchronized (BrowserCanvas.lock) {
					try {
						canvas.prepare();
						synchronized(alertLock){
							alertDismissed=false;
							display.setCurrent(alert, next);
							alertLock.wait();
						}
					} catch (InterruptedException t) {
						t.printStackTrace();
					} finally {
						alert.setCommandListener(null);
						}
					move = alertDismissed;
				}
			} finally {
				canvas.setBusy(false);
			}
			display.setCurrent(next);
		}
		return move;
	}

	/**
	 * Walks the registered listeners for the given event code; no listener
	 * method is called.
	 * 
	 * @param event
	 *            The event code
	 * @param arg
	 *            The object argument of the event
	 */
	private static void notifyListeners(int event, Object arg) {
		Enumeration enumeration = listeners.elements();
		while (enumeration.hasMoreElements()){
			BrowserListener listener = (BrowserListener)enumeration.nextElement();
			if(listener!=null) {
			}
		}
	}
    
    public static void destroy() {
        notifyListeners(3, null);
    	listeners.removeAllElements();
		history.removeAllElements();
		// From here on getCanvas returns null, a case DomEvent.getProperty checks for.
		canvas = null;
		System.out.println("Canvas destroyed");
    }
	/**
	 * Navigates to given uri, replacing the current history entry
	 */
	static boolean replace(String uri,boolean check){
		// Works like navigate with replace set: the current history slot is overwritten instead of
		// a new entry being pushed.
		return navigate(uri, true);
	}

}
