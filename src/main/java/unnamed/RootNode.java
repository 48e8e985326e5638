package unnamed;

/** The root container of a page's layout (the CssDocument). */
public interface RootNode extends Container {
}
