/*
 * An IMG node that takes its picture and size from a PageCache entry keyed by source, CSS width
 * and content height. layout sizes the node to the cached image once that entry is ready; until
 * then it sizes the node to one line of alt text and waits for the entry. paintContent then draws
 * the image by its alignment, or draws the alt text. On the first paint it fires onload or onerror
 * once. Scripts read and write alt and src through getProperty and setProperty, and each write
 * invalidates the layout so that the next layout looks the image up again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageElement extends Node implements Attributable {

    /** Image, if available  */
    private Image image;
    /** Image file name*/
    private String src;
    /** Alternate text  */
    private String alt = null;
    /** Flag sets if paint generates onload or onerror events */
    private boolean loadEventPending = true;
    private boolean imageLoaded = false;
    /** Read-only flag sets weather element should scale image  */
    private boolean fitToBox = false;

    public ImageElement() {
        this("", null);
    }

    /**
     * Creates an image that is fitted to its box and generates no load events.
     */
    public ImageElement(String src, boolean h) {
        // Setting fitToBox makes layout wait with mode 2 instead of 1. Clearing loadEventPending
        // means paintContent never fires onload or onerror for this image.
        this(src, null);
        fitToBox = true;
        if (fitToBox) {
            loadEventPending = false;
        }
    }

    public ImageElement(String src, CssStyle style) {
        this.nodeName = "IMG";
        this.src = src;
        setListener(style);
    }

    /**
     * Used by cloneElement whether or not deep is set. Only alt and src are copied, so the clone's
     * image, fitToBox and load-event flag start from their field defaults.
     */
    private ImageElement(ImageElement node) {
        super(node);
        if (node != null) {
            this.alt = node.alt;
            this.src = node.src;
        }
    }

    public final Node cloneElement(boolean deep) {
        return new ImageElement(this);
    }

    protected final CssStyle getDefaultStyle() {
        return DefaultStyles.image;
    }

    /** Returns CssStyle for alternate text.  */
    protected final CssStyle getAltStyle() {
        return DefaultStyles.imageAlt;
    }

    /**
     * Sizes the element to the image, or to the alternate text while the image is not available.
     */
    public final void layout(LineBox lineBox, boolean fixedWidth) {
        // Only a node with a root and a container is measured. Otherwise the previous width and
        // height stay and only the inherited layout runs.
        if (getRoot() != null && container != null) {
            height = 0;
            int innerHeight = getContentHeight();
            Object cssWidth = getAttribute(65577);

            // A missing or auto width is passed to the cache as 0. A width that resolves to 40
            // pixels asks the cache for a 40-pixel-wide entry.
            int widthPx = cssWidth != null && cssWidth != DefaultStyles.AUTO ? toPixels((Length) cssWidth) : 0;
            PageCache cached;
            // While the entry is not ready, the node is one font line tall and as wide as the alt
            // text (0 with no alt). waitForImage is given mode 2 for fitted images and 1
            // otherwise.
            if (!(cached = PageCache.lookup(src, widthPx, innerHeight, false)).isReady()) {
                height = textBox.font.getHeight();
                width = alt == null ? 0 : textBox.font.stringWidth(alt);
                waitForImage(cached, fitToBox ? 2 : 1);

            } else {
                image = cached.getImage();
                width = cached.getWidth();
                height = cached.getHeight();
            }
        }
        super.layout(lineBox, fixedWidth);
    }

    /** Paints image */
    public final void paintContent(Graphics g, int layer) {
        if (image != null) {
            int x = getX(); // the node's place, moved with the soft-key bar
            int y = getY();
            String align;
            // Alignment is compared by reference with ==, so only values that are these exact
            // literal strings match. Any other align value draws no image.
            if ((align = layoutBox.align) == "left") {
                g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
            } else if (align == "right") {
                // Right and center alignment anchor the image at the right edge or the middle of
                // the box width. For example, x 10 and width 100 give an anchor of 110 or 60.
                g.drawImage(image, x + layoutBox.width, y, Graphics.TOP | Graphics.RIGHT);
            } else if (align == "center") {
                g.drawImage(image, x + layoutBox.width / 2, y, Graphics.TOP | Graphics.HCENTER);
            }
            if (loadEventPending) {
                loadEventPending = false;
                handleEvent(new DomEvent("onload", this)); // load does not bubble to the body's onload
            }
            return;
        }
        // With no image, the alt text is drawn in the layout box, and the first such paint fires
        // onerror instead of onload.
        if (alt != null) {
            prepareText(g);
            drawText(g, alt, layoutBox.x, layoutBox.y, layoutBox.width);
        }
        if (loadEventPending) {
            loadEventPending = false;
            handleEvent(new DomEvent("onerror", this));
        }
    }

    public final Value getProperty(String name) {
        Environment env = getEnvironment();
        // Without an environment no script value can be built, so reads return null and
        // setProperty ignores the write.
        if (env == null) {
            return null;
        }
        if (name.equals("alt")) {
            return new Value(env, alt);
        } else if (name.equals("src")) {
            return new Value(env, src);
        }
        return super.getProperty(name);
    }

    public final void setProperty(final String name, final Value value) {
        Environment env = getEnvironment();
        if (env == null) {
            return;
        }
        if (name.equals("alt")) {
            this.alt = value.toString();
            invalidateLayout();
        } else if (name.equals("src")) {
            // Invalidating the layout makes the next layout look the new source up in the cache,
            // replacing the size taken from the old one.
            this.src = value.toStringValue().toString();
            invalidateLayout();
        } else {
            super.setProperty(name, value);
        }
    }

    public final void initialize(Environment env, Vector arguments) {
        super.initialize(env, arguments);
        // With no arguments the element stays as created. Any count other than two is reported
        // through env.throwError.
        if (arguments == null || arguments.size() == 0) {
            return;
        }
        if (arguments.size() != 2) {
            env.throwError("Error", "Invalid arguments.");
        }
        int w = (int) ((Value) arguments.elementAt(0)).toNumberValue().numberValue();
        int h = (int) ((Value) arguments.elementAt(1)).toNumberValue().numberValue();
    }
}
