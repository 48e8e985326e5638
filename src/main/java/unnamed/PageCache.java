package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import com.rennedor.util.HttpClient;
import com.rennedor.util.HttpRequest;
import com.rennedor.util.ResponseListener;
import com.rennedor.util.TaskScheduler;

/**
 * The page's image cache, by source name: images from the application's resources, and images from
 * an http(s) URL, loaded in the background over HttpClient.
 */
public final class PageCache implements ResponseListener, Runnable {

    /**
     * Static, so the cache is shared by all pages until clear() drops every entry.
     */
    private static Hashtable cache = new Hashtable();

    private Image image;

    /** The nodes that wait for the image to come from the network. */
    private Vector waiting = new Vector();

    /** Finds (loading it the first time) the image for src; width, height and the flag are hints. */
    public static PageCache lookup(String src, int width, int height, boolean flag) {
        // A null src shares the entry of the empty src.
        String key = src == null ? "" : src;
        PageCache entry = (PageCache) cache.get(key);
        if (entry == null) {
            entry = new PageCache();
            // The entry is stored before loading, so later lookups never start a second request,
            // and an image that failed to load is not retried until clear().
            cache.put(key, entry);
            if (key.startsWith("http://") || key.startsWith("https://")) {
                HttpClient.getInstance().enqueue(new HttpRequest(key, "GET", null, null, entry, null));
                return entry;
            }
            try {
                // Resource paths are made absolute, e.g. "img/a.png" becomes "/img/a.png".
                entry.image = Image.createImage(key.startsWith("/") ? key : "/" + key);
            } catch (Exception e) {
                // not in the jar: the entry stays without an image
            }
        }
        return entry;
    }

    public static void clear() {
        cache.clear();
    }

    public final synchronized boolean isReady() {
        return image != null;
    }

    public final synchronized Image getImage() {
        return image;
    }

    public final synchronized int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public final synchronized int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    /** The node lays out and paints again once the image has come. */
    final synchronized void addWaiting(Node node) {
        if (!waiting.contains(node)) {
            waiting.addElement(node);
        }
        // Covers an image that arrived after the node found it not ready but before it registered.
        if (image != null) { // it came since the node asked
            TaskScheduler.getInstance().enqueue(this);
        }
    }

    /** The image has come (HttpClient's thread): the waiting nodes are laid out again by the scheduler. */
    public final void onResponse(Object request, Object context, int statusCode, byte[] body) {
        synchronized (this) {
            try {
                // A null body throws NullPointerException, which is a RuntimeException, so it also
                // leaves the image unset.
                image = Image.createImage(body, 0, body.length);
            } catch (RuntimeException e) {
                return; // not an image: the alternate text stays
            }
        }
        // Enqueued outside the lock.
        TaskScheduler.getInstance().enqueue(this);
    }

    public final void onError(Object request, Object context, Throwable t) {
    }

    /** Runs on the scheduler, which lays out and repaints the page after the task. */
    public final void run() {
        Vector nodes;
        synchronized (this) {
            // The list is swapped under the lock, so nodes added while these are invalidated wait
            // for the next run, and invalidateLayout runs without holding the lock.
            nodes = waiting;
            waiting = new Vector();
        }
        for (int i = 0; i < nodes.size(); i++) {
            ((Node) nodes.elementAt(i)).invalidateLayout();
        }
    }
}
