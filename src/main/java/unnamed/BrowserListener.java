package unnamed;

/** Marker for the listeners Router notifies of page changes. */
public interface BrowserListener {
}
