package unnamed;

/** A page (Screen2) under the feed page's name. */
public abstract class Document extends Screen2 {
}
