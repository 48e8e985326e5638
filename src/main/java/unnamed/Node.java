/*
 * Base behaviour of every page element. It holds identity and attributes, resolves style values
 * through its own style, its kind's defaults, its parent and the initial values, and turns them
 * into box metrics. Layout fills the geometry fields, which the metric, bounds and painting
 * methods then read. reset clears the cached boxes and font whenever the style or class changes.
 * Script access goes through the Attributable methods, which map well-known property names onto
 * fields and keep everything else in the attributes table, where event handlers are also found.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennedor.util.Filter;

/**
 * The base of every page node: identity, attributes and event handlers, style lookup,
 * box metrics, layout, painting and the script (Attributable) side of an element.
 */
public abstract class Node implements ChildNode, Attributable {

    // identity
    protected String tagName;
    protected String nodeName;
    protected String name;
    protected String className;
    protected String id;

    // tree
    protected Container parent;
    protected Container container;
    protected Node parentNode;
    protected CssDocument document;
    protected FormElement form;
    /**
     * Created lazily. It holds strings from markup and Value objects set by script, including on*
     * handlers, keyed by attribute name.
     */
    protected Hashtable attributes;
    /**
     * Set only by attach when the node lies below a body; id registration with the document
     * depends on it.
     */
    protected boolean attached;
    protected Environment environment;

    // style and boxes
    protected CssStyle style;
    protected LayoutBox layoutBox;
    protected LayoutBox layoutInfo;
    protected LayoutBox textBox;
    protected LayoutBox flow;
    /**
     * One reused paint snapshot, refilled by updateArea before each paint.
     */
    protected BoxArea area = new BoxArea();
    protected Font font;
    protected Font fontMetrics;

    // geometry: (x, y) is the padding-box origin, width/height the content size
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected int contentWidth;
    protected int contentHeight;
    protected int computedWidth;
    protected int computedHeight;
    /**
     * Width given by layout; when positive it overrides width and contentWidth in getContentWidth.
     */
    protected int layoutWidth;
    protected int layoutHeight;

    // flags
    protected boolean focusable;
    protected boolean focused;
    protected boolean breaksLine;
    protected boolean block;
    protected boolean blockLevel;
    protected boolean wrapped;
    protected boolean enabled;
    protected boolean closed;

    protected int availableHeight;
    protected Object pendingRequest;
    protected Object softKeys;

    /**
     * block starts true only for ContainerElement subclasses; isBlock falls back on it when no
     * display value decides.
     */
    protected Node() {
        block = this instanceof ContainerElement;
    }

    /**
     * Copies identity, the style reference and the flags, but not id, geometry, parent links or
     * attached. The attribute table is a new Hashtable with the same keys and value objects, so
     * later puts on one copy do not show in the other.
     */
    protected Node(Node source) {
        this();
        if (source != null) {
            tagName = source.tagName;
            nodeName = source.nodeName;
            name = source.name;
            className = source.className;
            style = source.style;
            focusable = source.focusable;
            breaksLine = source.breaksLine;
            block = source.block;
            blockLevel = source.blockLevel;
            if (source.attributes != null) {
                attributes = new Hashtable();
                for (java.util.Enumeration e = source.attributes.keys(); e.hasMoreElements();) {
                    Object k = e.nextElement();
                    attributes.put(k, source.attributes.get(k));
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Tree

    public void appendChild(Node child) {
    }

    public Vector getChildren() {
        return null;
    }

    public void setCapacity(int capacity) {
    }

    /**
     * Sets parent and container together; parentNode is the parent only when the parent is a Node.
     */
    public final void setParent(Container parent) {
        this.parent = parent;
        this.container = parent;
        this.parentNode = parent instanceof Node ? (Node) parent : null;
    }

    public final Container getParent() {
        return parent;
    }

    public final Node getParentNode() {
        return nodeOf(parent);
    }

    public final Container getParentElement() {
        return parent;
    }

    /**
     * Falls back to the container set by attachTo or setOwner, then to the document. A node
     * without a parent can still resolve lengths and inherited style this way.
     */
    public final Container getContainer() {
        if (parent != null) {
            return parent;
        }
        return container != null ? container : getDocument();
    }

    /** True when the node hangs below a page body. */
    private boolean isConnected() {
        Node n = this;
        // Walks up through Node parents only. A container that is not a Node ends the walk, so a
        // node reached through one counts as not connected.
        while (n != null) {
            if (n instanceof BodyElement) {
                return true;
            }
            n = n.parent instanceof Node ? (Node) n.parent : null;
        }
        return false;
    }

    public final Node getRoot() {
        Node n = this;
        while (n.parent instanceof Node) {
            n = (Node) n.parent;
        }
        return n;
    }

    /**
     * If the node is not below a body, it returns false and changes nothing. Otherwise it marks
     * the node attached and registers its id with the document.
     */
    public boolean attach() {
        if (!isConnected()) {
            return false;
        }
        attached = true;
        registerId();
        return true;
    }

    public final void attachTo(Container container) {
        this.container = container;
    }

    /**
     * Returns false when not attached, so a repeated detach does not remove the id a second time.
     */
    public boolean detach() {
        if (!attached) {
            return false;
        }
        attached = false;
        CssDocument d;
        if (id != null && (d = getDocument()) != null) {
            d.removeElementId(id, this);
        }
        return true;
    }

    private void registerId() {
        CssDocument d;
        if (attached && id != null && (d = getDocument()) != null) {
            d.addElementId(id, this);
        }
    }

    public void dispose() {
    }

    public void close() {
        handleEvent(new DomEvent("onunload", this));
    }

    /** Fires the page's onload handler once the page is shown. */
    public void resume() {
        handleEvent(new DomEvent("onload", this));
    }

    public void register(FormElement form) {
        this.form = form;
    }

    protected void applyStyles(FormElement form) {
        register(form);
    }

    // ------------------------------------------------------------------
    // Identity and attributes

    public final void setId(String id) {
        // The old id is unregistered first, so the document map never holds both ids. registerId
        // then adds the new id only while attached; setting null just removes the old one.
        CssDocument d;
        if (attached && this.id != null && (d = getDocument()) != null) {
            d.removeElementId(this.id, this);
        }
        this.id = id;
        registerId();
    }

    public final String getId() {
        return id;
    }

    public final void setClassName(String className) {
        this.className = className;
        applyClassRules();
    }

    public final String getClassName() {
        return className;
    }

    /** Merges the page's style rules that match this node (after a class change). */
    private void applyClassRules() {
        // Reads the rules of the canvas's current page, not of this node's own document; with no
        // canvas, page or rules, the style is left as it is.
        BrowserCanvas canvas = Router.getCanvas();
        Page page = canvas == null ? null : canvas.current;
        CssStyle[] rules = page == null ? null : page.styles;
        if (rules == null) {
            return;
        }
        for (int i = 0; i < rules.length; i++) {
            CssStyle rule = rules[i];
            if (rule != null && rule.getOwner() != null && rule.getOwner().matches(this)) {
                if (style == null) {
                    setStyle(new CssStyle());
                }
                // Each matching rule is merged into the node's own style with its selector's
                // specificity mask, in array order. A missing style is first replaced by an empty
                // one so there is something to merge into.
                style.inherit(rule, rule.getOwner().getSpecificityMask(), false, false);
            }
        }
        reset();
    }

    public String getTagName() {
        return tagName != null ? tagName : nodeName;
    }

    public String getText() {
        return "";
    }

    /** The value a control submits with its form. */
    public String getValue() {
        return null;
    }

    /**
     * id and class or className go through their setters, so the document's id map and the class
     * rules stay in step; other markup attributes are stored as strings.
     */
    public final void setAttribute(String name, String value) {
        if (name.equals("id")) {
            setId(value);
        } else if (name.equals("class") || name.equals("className")) {
            setClassName(value);
        } else {
            if (attributes == null) {
                attributes = new Hashtable();
            }
            attributes.put(name, value);
        }
    }

    /**
     * True when the attributes table has any non-null entry under the event name, whatever flags
     * holds.
     */
    public final boolean hasHandler(int flags, String event) {
        return attributes != null && attributes.get(event) != null;
    }

    /** Runs the soft-key item's onclick handler. */
    public final boolean dispatch(int flags) {
        // Fires only this node's onclick; unlike dispatchEvent it does not go on to ancestors.
        return handleEvent(new DomEvent("onclick", this));
    }

    public final void setOwner(History owner) {
        this.container = owner;
    }

    // ------------------------------------------------------------------
    // Style

    public void setStyle(CssStyle style) {
        this.style = style;
        if (style != null) {
            // Makes this node the style's listener so later style edits reach it; reset then drops
            // the boxes and font built from the old style.
            style.setListener(this);
        }
        reset();
    }

    public void setListener(CssStyle style) {
        setStyle(style);
    }

    protected CssStyle getStyle() {
        return style;
    }

    protected void prepareStyle() {
    }

    protected void ensureStyle() {
    }

    protected final void initStyle() {
        ensureStyle();
        prepareStyle();
    }

    /**
     * The style hooks run before the caches are dropped, so a subclass can refresh derived state
     * first.
     */
    public void onStyleChanged(short mask) {
        ensureStyle();
        prepareStyle();
        reset();
    }

    public void notifyChange(int index, Object value) {
        reset();
    }

    public final void notifyStyleChange(short priority, int index, Object value) {
        notifyChange(index, value);
    }

    /** Drops the cached boxes and font so that they are computed again from the style. */
    public void reset() {
        layoutBox = null;
        flow = null;
        font = null;
        textBox = null;
    }

    public void invalidateLayout() {
        reset();
        invalidate();
    }

    /**
     * Marks the document dirty for style and layout and asks for a repaint; without a document
     * nothing happens.
     */
    public final void invalidate() {
        CssDocument d = getDocument();
        if (d != null) {
            d.markDirty();
            d.markLayoutDirty();
            d.requestRepaint();
        }
    }

    public final void refreshLayouts(int hint) {
    }

    // style defaults of the node's kind, first match wins
    protected CssStyle defaultStyle() {
        return null;
    }

    protected CssStyle getInnerStyle() {
        return null;
    }

    protected CssStyle getDefaultAttributes() {
        return null;
    }

    protected CssStyle getBoxType() {
        return null;
    }

    protected CssStyle getDefaultStyle() {
        return null;
    }

    private Object defaultValue(int key) {
        Object v;
        CssStyle d;
        // The five kind hooks are tried in a fixed order, and the first non-null value wins. For
        // example, if defaultStyle has nothing for a key but getBoxType does, the box type's value
        // wins over getDefaultStyle's.
        if ((d = defaultStyle()) != null && (v = d.getValue(key)) != null) {
            return v;
        }
        if ((d = getInnerStyle()) != null && (v = d.getValue(key)) != null) {
            return v;
        }
        if ((d = getDefaultAttributes()) != null && (v = d.getValue(key)) != null) {
            return v;
        }
        if ((d = getBoxType()) != null && (v = d.getValue(key)) != null) {
            return v;
        }
        if ((d = getDefaultStyle()) != null && (v = d.getValue(key)) != null) {
            return v;
        }
        return null;
    }

    /** The value set on the node itself or by its kind's defaults (no inheritance). */
    private Object ownValue(int key) {
        Object v;
        if (style != null && (v = style.getValue(key)) != null) {
            return v;
        }
        return defaultValue(key);
    }

    /**
     * Resolves a style property: own style, defaults of the node's kind, then the parent for
     * inherited properties (bit 0x20000, or all when inherit is set), then the initial values.
     */
    protected Object lookupStyle(int key, boolean inherit) {
        Object v = ownValue(key);
        if (v != null) {
            return v;
        }
        // A key with the 0x20000 bit asks the parent; other keys do so only when inherit is true.
        // For example, 0x20001 climbs while 0x10001 does not. A CssDocument container is never
        // asked, so at the top the initial values apply.
        if (inherit || (key & 0x20000) != 0) {
            Container p = getContainer();
            if (p != null && !(p instanceof CssDocument)) {
                // For a Node parent, getAttribute leads back to this same lookup, so the value
                // climbs ancestor by ancestor until one sets it.
                return p.getAttribute(key);
            }
        }
        // initialValues may still be null; then the lookup yields null.
        return CssStyle.initialValues == null ? null : CssStyle.initialValues.getValue(key);
    }

    protected Object getValue(int key, boolean inherit) {
        return lookupStyle(key, inherit);
    }

    protected Object getItem(int key, boolean inherit) {
        return getValue(key, inherit);
    }

    public Object getStyleValue(int key) {
        return getItem(key, false);
    }

    public Object getAttribute(int key) {
        return getStyleValue(key);
    }

    /** Resolves a length against this node's container. */
    public final int toPixels(Length length) {
        return length == null ? 0 : length.resolveForNode(getContainer());
    }

    private int lengthOf(int key) {
        Object v = getAttribute(key);
        // AUTO and values that are not Length both give 0, so auto or missing paddings, border
        // widths and offsets count as zero pixels.
        return v instanceof Length && v != DefaultStyles.AUTO ? toPixels((Length) v) : 0;
    }

    private static String fontName(Object v) {
        return v instanceof String ? (String) v : null;
    }

    public final Font getFont() {
        // The font is built once and cached until reset. The tests use ==, so a style value
        // matches only when it is the same String instance as the literal, such as an interned
        // constant. Defaults are proportional, plain and small; for example, values bold and large
        // give a bold, large proportional font.
        if (font == null) {
            int face = Font.FACE_PROPORTIONAL;
            int fstyle = Font.STYLE_PLAIN;
            int fsize = Font.SIZE_SMALL;
            String s;
            if ((s = fontName(getAttribute(196608))) == "courier" || s == "monospace") {
                face = Font.FACE_MONOSPACE;
            }
            if (fontName(getAttribute(196610)) == "italic") {
                fstyle |= Font.STYLE_ITALIC;
            }
            if ((s = fontName(getAttribute(196609))) == "medium") {
                fsize = Font.SIZE_MEDIUM;
            } else if (s == "large" || s == "x-large" || s == "xx-large") {
                fsize = Font.SIZE_LARGE;
            }
            if (fontName(getAttribute(62)) == "underline") {
                fstyle |= Font.STYLE_UNDERLINED;
            }
            if ((s = fontName(getAttribute(196611))) == "bold" || s == "bolder" || s == "700" || s == "800" || s == "900") {
                fstyle |= Font.STYLE_BOLD;
            }
            font = Font.getFont(face, fstyle, fsize);
        }
        return font;
    }

    public final String getTextAlign() {
        Object v = getAttribute(131084);
        return v instanceof String ? (String) v : "left";
    }

    public final int getTextColor() {
        Object v = getAttribute(131082);
        // Only a CssColor counts; anything else gives black, 0. The mask keeps the 24 RGB bits.
        return v instanceof CssColor ? ((CssColor) v).getRgb() & 0xFFFFFF : 0;
    }

    /** The background colour set on the node or its kind, or -1 (transparent). */
    public final int getBackgroundColor() {
        // Uses ownValue, so a background colour is never taken from the parent, and transparent
        // gives -1 just like no value.
        Object v = ownValue(16);
        if (v instanceof CssColor && v != CssColor.transparent) {
            return ((CssColor) v).getRgb() & 0xFFFFFF;
        }
        return -1;
    }

    public final int getZIndex() {
        Object v = getAttribute(65592);
        // AUTO_INDEX and values that are not Integer both give 0.
        return v instanceof Integer && v != CssStyle.AUTO_INDEX ? ((Integer) v).intValue() : 0;
    }

    /** True when the node is laid out as a block. */
    public final boolean isBlock() {
        Object d = getAttribute(65570);
        // Known display strings decide first. Any other value, including null, falls back to the
        // node's flags, so an hr, which sets breaksLine, stays a block.
        if (d == "block" || d == "list-item" || d == "table") {
            return true;
        }
        if (d == "inline" || d == "inline-block") {
            return false;
        }
        return breaksLine || block || blockLevel;
    }

    /** False when this node or an ancestor has display: none. */
    public final boolean isDisplayed() {
        Node n = this;
        while (n != null) {
            // Each ancestor's own value is checked, not an inherited one, so none on any parent
            // hides every descendant.
            if (n.ownValue(65570) == "none") {
                return false;
            }
            n = n.parent instanceof Node ? (Node) n.parent : null;
        }
        return true;
    }

    public boolean isVisible() {
        // Visibility follows the normal style lookup, while display none is checked up the whole
        // Node chain by isDisplayed.
        return getAttribute(196622) != "hidden" && isDisplayed();
    }

    public final boolean hasFocus() {
        return focused;
    }

    public final boolean isFocused() {
        return focused;
    }

    public final boolean isAnchored() {
        return false;
    }

    // ------------------------------------------------------------------
    // Box metrics

    private int borderWidth(int styleKey, int widthKey) {
        Object s = getAttribute(styleKey);
        // A side with no style, none or hidden has zero width whatever its width value says.
        if (s == null || s == "none" || s == "hidden") {
            return 0;
        }
        return lengthOf(widthKey);
    }

    public final int getBorderTop() {
        return borderWidth(31, 65568);
    }

    public final int getBorderLeft() {
        return borderWidth(25, 65562);
    }

    public final int getBorderBottom() {
        return borderWidth(22, 65559);
    }

    public final int getBorderRight() {
        return borderWidth(28, 65565);
    }

    public final Length getLeftBorder() {
        return new Length(CssStyle.initialValues, 0, getBorderLeft());
    }

    public final Length getRightBorder() {
        return new Length(CssStyle.initialValues, 0, getBorderRight());
    }

    public final int getPaddingLeft() {
        return lengthOf(65583);
    }

    public final int getPaddingRight() {
        return lengthOf(65584);
    }

    public final int getPaddingTop() {
        return lengthOf(65585);
    }

    public final int getPaddingBottom() {
        return lengthOf(65582);
    }

    private Length lengthValue(int key) {
        Object v = getAttribute(key);
        return v instanceof Length ? (Length) v : null;
    }

    public final Length getMarginLeft() {
        return lengthValue(65579);
    }

    public final Length getMarginRight() {
        return lengthValue(65580);
    }

    // ------------------------------------------------------------------
    // Layout boxes

    public LayoutBox getLayoutBox() {
        if (layoutBox == null) {
            // Containers get an ElementBox, other nodes a plain LayoutBox; the box stays cached
            // until reset, and textBox starts as that same box.
            layoutBox = this instanceof Container ? new ElementBox((Container) this) : new LayoutBox(this);
        }
        if (textBox == null) {
            textBox = layoutBox;
        }
        return layoutBox;
    }

    public LayoutBox getChildNodes() {
        return getLayoutBox();
    }

    public final ElementBox getElementBox() {
        if (this instanceof CssDocument) {
            return ((CssDocument) this).getLayoutInfo();
        }
        // Outside the document this cast needs a Container node, because only Containers get an
        // ElementBox from getLayoutBox.
        return (ElementBox) getLayoutBox();
    }

    public final LayoutBox getFlow() {
        if (flow == null) {
            flow = new LayoutBox(this);
        }
        return flow;
    }

    public final Rect getContentBox() {
        int l = getLeft();
        int t = getTop();
        return new Rect(l, t, l + getContentWidth(), t + getContentHeight());
    }

    public final ContainingBlock getContainingBlock() {
        Container c = getContainer();
        return new ContainingBlock(c instanceof Node ? (Node) c : getDocument());
    }

    // ------------------------------------------------------------------
    // The document (CssDocument) and the page

    public CssDocument getDocument() {
        // Resolved in this order: the node itself if it is the document, then a stored document,
        // then the canvas viewport. The result is null when there is no canvas.
        if (this instanceof CssDocument) {
            return (CssDocument) this;
        }
        if (document != null) {
            return document;
        }
        BrowserCanvas c = Router.getCanvas();
        return c == null ? null : c.getViewport();
    }

    public CssDocument getFontMetrics() {
        return getDocument();
    }

    public CssDocument getParentFrame() {
        return getDocument();
    }

    public CssDocument getFrame() {
        return getDocument();
    }

    public final LayoutContext getLayoutContext() {
        CssDocument d = getDocument();
        return d == null ? null : d.getCanvasLayoutContext();
    }

    public final int getViewportHeight() {
        CssDocument d = getDocument();
        return d == null ? Screen.screenHeight : d.getAvailableHeight();
    }

    public final int getScrollY() {
        CssDocument d = getDocument();
        return d == null ? 0 : d.getOffset();
    }

    /** The node lays out and paints again when its image has come from the network. */
    protected final void waitForImage(PageCache image, int mode) {
        image.addWaiting(this);
    }

    public final void releaseImages() {
    }

    /**
     * Clears the shared PageCache as a whole, not only this node's images.
     */
    public final void releaseCache() {
        PageCache.clear();
    }

    public final void releaseResources() {
    }

    public final void clearState() {
    }

    public final Environment getEnvironment() {
        // A node initialized by script keeps its own environment. Others use the canvas's, which
        // follows the page now shown.
        if (environment != null) {
            return environment;
        }
        BrowserCanvas c = Router.getCanvas();
        return c == null ? null : c.getEnvironment();
    }

    public final void beforeScriptCall() {
    }

    // ------------------------------------------------------------------
    // Sizes and positions

    public int getWidth() {
        if (this instanceof CssDocument) {
            return Screen.screenWidth;
        }
        return getContentWidth();
    }

    public int getHeight() {
        if (this instanceof CssDocument) {
            return ((CssDocument) this).getAvailableHeight();
        }
        return getContentHeight();
    }

    public final int getContentWidth() {
        // A positive layoutWidth wins outright; otherwise the larger of width and contentWidth is
        // used. For example, layoutWidth 0, width 40 and contentWidth 55 give 55.
        return layoutWidth > 0 ? layoutWidth : Math.max(width, contentWidth);
    }

    public final int getContentHeight() {
        return Math.max(height, contentHeight);
    }

    public final int getPaddingBoxWidth() {
        // For example, content 55 with paddings of 3 and 3 gives 61, and borders of 1 and 1 then
        // make the outer width 63.
        return getContentWidth() + getPaddingLeft() + getPaddingRight();
    }

    public final int getPaddingBoxHeight() {
        return getContentHeight() + getPaddingTop() + getPaddingBottom();
    }

    public final int getOuterWidth() {
        return getPaddingBoxWidth() + getBorderLeft() + getBorderRight();
    }

    /** The box width: an explicit CSS width, else the width given by layout. */
    public final int getBoundsWidth() {
        Object w = getAttribute(65577);
        // An explicit width that is not auto is resolved against the container; otherwise
        // layoutWidth is used, which is still 0 before layout.
        if (w instanceof Length && w != DefaultStyles.AUTO) {
            return toPixels((Length) w);
        }
        return layoutWidth;
    }

    public final int getBoundsHeight() {
        Object h = getAttribute(65572);
        if (h instanceof Length && h != DefaultStyles.AUTO) {
            return toPixels((Length) h);
        }
        return getContentHeight();
    }

    public int getAvailableWidth() {
        return getWidth();
    }

    public final int getAvailableWidth(Node child) {
        // Only the document measures per child; every other node gives each child its own
        // available width.
        if (this instanceof CssDocument) {
            return ((CssDocument) this).computeContentWidth(child);
        }
        return getAvailableWidth();
    }

    public int getAvailableWidthFor(ChildNode child) {
        return getAvailableWidth();
    }

    public int getWidthAvailableTo(ChildNode child) {
        return getAvailableWidthFor(child);
    }

    public int getVisibleCount() {
        return 0;
    }

    public int getMinSize() {
        return 0;
    }

    public final int minWidth() {
        // Three widths of the letter W in this node's font.
        return getFont().charWidth('W') * 3;
    }

    public final int sizeHint() {
        return 1;
    }

    public OptionElement getOptionAt(int px, int py) {
        return null;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getLayoutX() {
        return x;
    }

    public final int getLayoutY() {
        return y;
    }

    public final int getScreenX() {
        return x;
    }

    public final int getScreenY() {
        return y;
    }

    public final int getOffsetX() {
        return x;
    }

    public final int getOffsetY() {
        return y;
    }

    public final int getLeft() {
        // x and y are the padding-box origin, so only padding lies between them and the content;
        // borders lie outside.
        return x + getPaddingLeft();
    }

    public final int getTop() {
        return y + getPaddingTop();
    }

    public int getComputedWidth() {
        return computedWidth;
    }

    public int getComputedHeight() {
        return computedHeight;
    }

    /** The border box. */
    public Rect getBounds() {
        // Measured outward from the padding-box origin. For example, x 10, left border 2, padding
        // box width 61 and right border 2 give left 8 and right 73.
        return new Rect(x - getBorderLeft(), y - getBorderTop(), x + getPaddingBoxWidth() + getBorderRight(), y + getPaddingBoxHeight() + getBorderBottom());
    }

    public final void moveTo(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the node (and, in containers, its content) by the given offsets. */
    public void moveBy(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /** Places an absolutely positioned box by its left/top (or right/bottom) against the viewport. */
    public final void placeAbsolute() {
        CssDocument d = getDocument();
        Rect vp = d != null ? d.getClipBounds() : new Rect(0, 0, Screen.screenWidth, Screen.screenHeight);
        LayoutBox b = getLayoutBox();
        Object l = getAttribute(65588);
        Object t = getAttribute(65591);
        Object r = getAttribute(65590);
        Object btm = getAttribute(65586);
        int nx = x;
        int ny = y;
        // left wins over right and top over bottom. A side set to auto is skipped, and when both
        // are auto that coordinate keeps its current value. Offsets resolve against the document's
        // clip bounds, or the whole screen when there is no document.
        if (l instanceof Length && l != DefaultStyles.AUTO) {
            nx = ((Length) l).resolveForBounds(vp) + b.marginLeft + b.borderLeft;
        } else if (r instanceof Length && r != DefaultStyles.AUTO) {
            // For example, viewport width 240, right 10, padding box 100, right margin 0 and right
            // border 2 give x 128.
            nx = vp.getWidth() - ((Length) r).resolveForBounds(vp) - b.paddingBoxWidth - b.marginRight - b.borderRight;
        }
        if (t instanceof Length && t != DefaultStyles.AUTO) {
            ny = ((Length) t).resolveForBounds(vp) + b.marginTop + b.borderTop;
        } else if (btm instanceof Length && btm != DefaultStyles.AUTO) {
            ny = vp.getHeight() - ((Length) btm).resolveForBounds(vp) - b.paddingBoxHeight - b.marginBottom - b.borderBottom;
        }
        moveTo(nx, ny);
    }

    /** Shifts a relatively positioned box by its left/top offsets. */
    public final void applyRelativePosition() {
        // Both offsets go through lengthOf, so a missing or auto left or top shifts by 0; right
        // and bottom are not consulted here.
        moveBy(lengthOf(65588), lengthOf(65591));
    }

    // ------------------------------------------------------------------
    // Layout

    /**
     * Finishes the layout of a node: containers take the size found by their line layout
     * (or an explicit height).
     */
    public void layout(LineBox lineBox, boolean fixedWidth) {
        // Only ContainerElement nodes change here. An explicit height that is not auto replaces
        // the height from line layout, while the width always comes from layout.
        if (this instanceof ContainerElement) {
            width = layoutWidth;
            height = layoutHeight;
            Object h = getAttribute(65572);
            if (h instanceof Length && h != DefaultStyles.AUTO) {
                height = toPixels((Length) h);
            }
        }
    }

    public void layout(LayoutContext context, boolean fixedWidth) {
        layout((LineBox) null, fixedWidth);
    }

    public void layout(int availableWidth, int left, int top, boolean fixedWidth) {
    }

    public void layoutChildren() {
    }

    public boolean hasChildChanges() {
        return false;
    }

    public final void finishLayout() {
        getLayoutBox().updateBounds();
    }

    public void refreshLayouts() {
    }

    // size hints; ignored
    public final void setHeight(int hint) {
    }

    public final void setSpacing(int hint) {
    }

    public final void setPadding(int hint) {
    }

    public final void setMargin(int hint) {
    }

    public final void setNodeCount(int hint) {
    }

    public final void setRootCount(int hint) {
    }

    // ------------------------------------------------------------------
    // Painting

    /** Fills the padding box (x, y, size) of the paint area from the current layout. */
    protected final void updateArea() {
        // Must run before paintBackground and paintBorders, since both read area.width and
        // area.height; of the borders, only the top and right insets are recorded.
        BoxArea a = area;
        a.x = x;
        a.y = y;
        a.contentX = getLeft();
        a.contentY = getTop();
        a.contentWidth = getContentWidth();
        a.contentHeight = getContentHeight();
        a.width = getPaddingBoxWidth();
        a.height = getPaddingBoxHeight();
        a.topInset = getBorderTop();
        a.rightInset = getBorderRight();
        a.color = getTextColor();
        a.backgroundColor = getBackgroundColor();
        a.font = getFont();
        a.textAlign = getTextAlign();
        a.originX = a.contentX;
        a.originY = a.contentY;
    }

    /** Paints the node's box: background and border. */
    protected void paint(Graphics g) {
        updateArea();
        paintBackground(g);
        paintBorders(g, x, y, x + area.width, y + area.height);
        paintArrowButton(g);
    }

    /**
     * Paints the node: box, content and positioned descendants. The page body paints the
     * whole tree, collected in document and z order.
     */
    protected void paint(Graphics g, int layer) {
        // An invisible node paints nothing: not its box, its children or its focus.
        if (!isVisible()) {
            return;
        }
        Vector flat = null;
        // Only a BodyElement collects the tree; for other nodes flat stays null and only this node
        // and paintChildren draw.
        if (this instanceof BodyElement) {
            flat = new Vector();
            collectPaintables(flat);
        }
        updateArea();
        paintBackground(g);
        paintBorders(g, x, y, x + area.width, y + area.height);
        // Both content hooks run, the one without a layer first; the base layered version paints
        // popups.
        paintContent(g);
        paintContent(g, layer);
        if (flat != null) {
            // Starts at 1 so the first collected entry, which the base collectPaintables makes the
            // node itself, is not painted again.
            for (int i = 1; i < flat.size(); i++) {
                Node n = (Node) flat.elementAt(i);
                if (n.isVisible()) {
                    n.paint(g, layer);
                }
            }
        }
        paintChildren(g, layer);
        // Focus is drawn last, over the content and children.
        if (focused && Router.getCanvas() != null) {
            Router.getCanvas().paintFocus(g, this);
        }
    }

    protected void paintContent(Graphics g, int layer) {
        paintPopup(g, layer);
    }

    protected void paintContent(Graphics g) {
    }

    protected void paintChildren(Graphics g, int layer) {
    }

    /** Paints the background colour and image of the padding box. */
    protected void paintBackground(Graphics g) {
        int w = area.width;
        int h = area.height;
        int bg = getBackgroundColor();
        if (bg != -1) {
            g.setColor(bg);
            g.fillRect(x, y, w, h);
        }
        Object src = ownValue(17);
        if (src instanceof String && src != "none") {
            PageCache img = PageCache.lookup((String) src, 0, 0, false);
            // An image that is not ready yet is skipped on this pass. A ready one is centred in
            // the padding box and clipped to it, and then the earlier clip is put back.
            if (img.isReady()) {
                Rect clip = Utils.getClip(g);
                g.clipRect(x, y, w, h);
                g.drawImage(img.getImage(), x + w / 2, y + h / 2, Graphics.HCENTER | Graphics.VCENTER);
                Utils.setClip(g, clip);
            }
        }
    }

    protected final void paintForeground(Graphics g) {
    }

    /** Paints the borders around the padding box (left, top, right, bottom). */
    protected final void paintBorders(Graphics g, int left, int top, int right, int bottom) {
        // The left and right sides span the full height including the top and bottom border
        // widths, so they own the corners. For example, top 2, bottom 2 and padding height 20 give
        // sides 24 high.
        drawSide(g, 25, 24, getBorderLeft(), left - getBorderLeft(), top - getBorderTop(), getBorderLeft(), bottom - top + getBorderTop() + getBorderBottom());
        drawSide(g, 28, 27, getBorderRight(), right, top - getBorderTop(), getBorderRight(), bottom - top + getBorderTop() + getBorderBottom());
        drawSide(g, 31, 30, getBorderTop(), left, top - getBorderTop(), right - left, getBorderTop());
        drawSide(g, 22, 21, getBorderBottom(), left, bottom, right - left, getBorderBottom());
    }

    private void drawSide(Graphics g, int styleKey, int colorKey, int w, int sx, int sy, int sw, int sh) {
        // Sides with no width or no extent are skipped. Dotted or dashed sides draw one 1-pixel
        // line along the longer dimension and then restore SOLID. A side without a colour uses the
        // text colour.
        if (w <= 0 || sw <= 0 || sh <= 0) {
            return;
        }
        Object c = getAttribute(colorKey);
        g.setColor(c instanceof CssColor ? ((CssColor) c).getRgb() & 0xFFFFFF : getTextColor());
        if (getAttribute(styleKey) == "dotted" || getAttribute(styleKey) == "dashed") {
            g.setStrokeStyle(Graphics.DOTTED);
            if (sw > sh) {
                g.drawLine(sx, sy, sx + sw - 1, sy);
            } else {
                g.drawLine(sx, sy, sx, sy + sh - 1);
            }
            g.setStrokeStyle(Graphics.SOLID);
        } else {
            g.fillRect(sx, sy, sw, sh);
        }
    }

    protected void paintArrowButton(Graphics g) {
    }

    public void paintPopup(Graphics g, int width) {
    }

    public final void prepareText(Graphics g) {
        g.setFont(getFont());
        g.setColor(getTextColor());
    }

    public final void drawText(Graphics g, String text, int tx, int ty, int tw) {
        prepareText(g);
        g.drawString(text, tx, ty, Graphics.TOP | Graphics.LEFT);
    }

    public final String textOrEmpty(String text) {
        return text == null ? "" : text;
    }

    public void collectPaintables(Vector nodes) {
        nodes.addElement(this);
    }

    public void collectMatching(Vector nodes, Filter filter) {
        if (filter.accept(this)) {
            nodes.addElement(this);
        }
    }

    public void collectNodes(Vector nodes, Filter filter) {
        collectMatching(nodes, filter);
    }

    // ------------------------------------------------------------------
    // Cloning

    public Node cloneElement(boolean deep) {
        // Both copy and cloneNode lead here, so a kind of node can be cloned only if it overrides
        // this.
        return null;
    }

    public Node copy(boolean deep) {
        return cloneElement(deep);
    }

    public Node cloneNode(boolean deep) {
        return copy(deep);
    }

    public final void copyChildren(ContainerElement source) {
        if (this instanceof ContainerElement) {
            ((ContainerElement) this).copyChildrenFrom(source);
        }
    }

    public void setInnerText(String text) {
    }

    // ------------------------------------------------------------------
    // Events and keys

    /**
     * Runs this node's handler for the event: a handler attribute holds a function name
     * (called through the environment) or a function value. False means "prevent default".
     */
    protected boolean handleEvent(DomEvent event) {
        Object h = attributes == null ? null : attributes.get(event.getName());
        Environment env = getEnvironment();
        // With no handler or no environment the default action goes ahead, returning true; a Value
        // that is not of type 32, the function type, is treated the same way.
        if (h == null || env == null) {
            return true;
        }
        Vector args = new Vector();
        // The event is passed as the only argument, wrapped as a script host object.
        args.addElement(env.wrap(event));
        Value r;
        if (h instanceof Value) {
            if (((Value) h).getType() != 32) {
                return true;
            }
            r = env.invokeCallback((Value) h, args);
        } else {
            // Any other handler is taken as the name of a global function and run through
            // callFunction, which reports script errors and then gives undefined.
            r = env.callFunction(h.toString(), args);
        }
        // Only a result of type 8 whose booleanValue is false prevents the default; undefined,
        // numbers and strings let it go ahead.
        return r == null || r.getType() != 8 || r.booleanValue();
    }

    /** Runs the handlers for the event on this node and then on its ancestors. */
    public final boolean dispatchEvent(DomEvent event) {
        // Goes from this node up through Node parents, and the first false stops it. For example,
        // a child returning true and its parent returning false give false, and the grandparent is
        // not run.
        Node n = this;
        while (n != null) {
            if (!n.handleEvent(event)) {
                return false;
            }
            n = n.parent instanceof Node ? (Node) n.parent : null;
        }
        return true;
    }

    public final boolean dispatchEvent(String type) {
        return dispatchEvent(new DomEvent(type, this));
    }

    /** A key for the focused node; true when the node did not use it. */
    protected boolean handleKey(int keyCode) {
        return true;
    }

    protected boolean toggleOpen(int keyCode) {
        return true;
    }

    /** Activation of the focused node (fire key): opens a select, else fires onclick. */
    protected boolean activate(int keyCode) {
        // A false from toggleOpen means the node used the key itself, so onclick is not fired and
        // the result is true.
        if (!toggleOpen(keyCode)) {
            return true;
        }
        return dispatchEvent(new DomEvent("onclick", this));
    }

    // ------------------------------------------------------------------
    // Script (Attributable)

    public void initialize(Environment env, Vector args) {
        // The stored environment takes precedence over the canvas's in getEnvironment.
        this.environment = env;
    }

    public Value getProperty(String name) {
        return getAttribute(name);
    }

    public void setProperty(String name, Value value) {
        setAttribute(name, value);
    }

    public Value callMethod(String name, Vector args) {
        return invokeMethod(name, args);
    }

    private static Node nodeOf(Container c) {
        return c instanceof Node ? (Node) c : null;
    }

    /** The script properties every element has. */
    public Value getAttribute(String name) {
        // Gives Java null, not undefined, when there is no environment, and for an unknown name
        // that does not start with on; unknown on* names give script null.
        Environment env = getEnvironment();
        if (env == null) {
            return null;
        }
        if (name.equals("id")) {
            return new Value(env, id == null ? "" : id);
        } else if (name.equals("className")) {
            return new Value(env, className == null ? "" : className);
        } else if (name.equals("tagName") || name.equals("nodeName")) {
            return new Value(env, getTagName());
        } else if (name.equals("nodeType")) {
            return new Value(env, 1);
        } else if (name.equals("style")) {
            // Reading style makes an empty CssStyle on demand, so the wrapper and the node share
            // that one style object.
            if (style == null) {
                setStyle(new CssStyle());
            }
            return env.wrap(style);
        } else if (name.equals("parentNode") || name.equals("parentElement")) {
            Node p = nodeOf(parent);
            return p == null ? env.nullValue : env.wrap(p);
        } else if (name.equals("nextSibling") || name.equals("previousSibling")) {
            if (!(parent instanceof ContainerElement)) {
                return env.nullValue;
            }
            return name.equals("nextSibling") ? ((ContainerElement) parent).getNextSibling(env, this) : ((ContainerElement) parent).getPreviousSibling(env, this);
        } else if (name.equals("innerText") || name.equals("textContent")) {
            return new Value(env, getText());
        } else if (name.equals("offsetLeft")) {
            return new Value(env, x);
        } else if (name.equals("offsetTop")) {
            return new Value(env, y);
        } else if (name.equals("offsetWidth")) {
            return new Value(env, getOuterWidth());
        } else if (name.equals("offsetHeight")) {
            // The padding box height plus the top and bottom borders, the same height as
            // getBounds.
            return new Value(env, getContentHeight() + getPaddingTop() + getPaddingBottom() + getBorderTop() + getBorderBottom());
        } else if (name.equals("focus") || name.equals("blur") || name.equals("click")) {
            // focus, blur and click come back as MethodCallbackFunction values for this node and
            // that name.
            return new Value(env, new MethodCallbackFunction(env, this, name));
        }
        Object v = attributes == null ? null : attributes.get(name);
        if (v instanceof Value) {
            return (Value) v;
        } else if (v != null) {
            // Markup strings become new script strings on every read, while values set by script
            // come back exactly as stored.
            return new Value(env, v.toString());
        }
        return name.startsWith("on") ? env.nullValue : null;
    }

    /** Sets the script properties every element has; others are kept as attributes. */
    public void setAttribute(String name, Value value) {
        if (name.equals("id")) {
            setId(value.stringValue());
        } else if (name.equals("className")) {
            setClassName(value.stringValue());
        } else if (name.equals("innerText") || name.equals("textContent")) {
            setInnerText(value.stringValue());
        } else if (name.startsWith("on") && value.getType() != 32 && value.getType() != 16) {
            if (attributes != null) {
                attributes.remove(name);
            }
        } else {
            if (attributes == null) {
                attributes = new Hashtable();
            }
            attributes.put(name, value);
        }
        invalidate();
    }

    /** The script methods every element has. */
    public Value invokeMethod(String name, Vector args) {
        Environment env = getEnvironment();
        if (env == null) {
            return null;
        }
        BrowserCanvas canvas = Router.getCanvas();
        // focus acts only on a focusable node and blur only on the focused one, and neither acts
        // without a canvas. click runs activate with key code 0. All of them return undefined.
        if (name.equals("focus")) {
            if (focusable && canvas != null) {
                canvas.setFocus(this);
            }
        } else if (name.equals("blur")) {
            if (focused && canvas != null) {
                canvas.setFocus(null);
            }
        } else if (name.equals("click")) {
            activate(0);
        }
        return env.undefinedValue;
    }
}
