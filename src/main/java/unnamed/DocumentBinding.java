/*
 * Exposes the canvas's current page to script as a document object. getProperty answers fixed
 * names itself, hands out a MethodCallbackFunction for each method name so that invoking it comes
 * back into callMethod, and otherwise looks the name up as a node of the current page. callMethod
 * checks its arguments and dispatches to create, to a node lookup, or to canvas.collect with a
 * name or tag matcher whose results become a script Array. getProperty, setProperty and callMethod
 * each fetch the canvas environment first and return early when it is null.
 */
package unnamed;

import java.util.Vector;

/**
 * Implements a wrapper to interface
 * browser pages with script.
 */
public final class DocumentBinding implements Attributable
{
    /**
     * Canvas supplying the environment, the current page, the screen to refresh and the element
     * collection used by the lookups below.
     */
    private final BrowserCanvas canvas;

    /**
     * Implements an <code>Attributable</code> interface
     * for a browser canvas.
     *
     * @param canvas the canvas to wrap
     */
    public DocumentBinding(final BrowserCanvas canvas)
    {
        this.canvas = canvas;
    }


    // Attributable

    /**
     * Gets a property of the object.
     *
     * @param name property name
     * @return property value or <code>null</code> if not defined
     */
    public final Value getProperty(final String name)
    {

        Environment env = canvas.getEnvironment();
        if (env == null){
            return null;
        }
        // anchors and links are two names for the same collection.
        if (name.equals("anchors") || name.equals("links") ){
            return getElementsByTag("a");
        }
        else if (name.equals("forms") ){
            return getElementsByTag("FORM");
        }
        else if (name.equals("images") ){
            return getElementsByTag("IMG");
        }
        else if (name.equals("body") ){
            return env.getGlobal("body");
        }
        else if (name.equals("cookie") ){
            // cookie and lastModified are not tracked, so both always read as null.
            return env.nullValue;
        }
        else if (name.equals("domain") ){
            return new Value(env, "");
        }
        else if (name.equals("lastModified") ){
            return env.nullValue;
        }
        else if (name.equals("referrer")) {
            Page m = null;
            final int historyIndex;
            // The referrer is the history entry just before the current index: with historyIndex 2
            // it is the name of entry 1, while at index 0 there is none and null is returned.
            if ((historyIndex = Router.historyIndex) > 0) {
                m = (Page) Router.history.elementAt(historyIndex - 1);
            }
            return m != null ? new Value(env, m.getName()) : env.nullValue;
        }
        else if (name.equals("title") ){
            // title and url read as undefined while no page is loaded.
            return canvas.current == null ? env.undefinedValue
                    : new Value(env, canvas.current.getTitle());
        }
        else if (name.equals("url") ){
            return canvas.current == null ? env.undefinedValue
                    : new Value(env, canvas.current.getUrl());
        }
        else if (name.equals("nodeName") ){
            return new Value(env, "document");
        }
        else if (name.equals("nodeType") ){
            // 9 is the DOM node type number for a document.
            return new Value(env, 9L);
        }
        else if (name.equals("createElement") || name.equals("getElementById")
                || name.equals("getElementsByName")
                || name.equals("getElementsByTagName") || name.equals("fatal")) {
            // Method names resolve to a callback bound to this object and the name, and calling it
            // routes through callMethod with the script's arguments.
            return new Value(env, new MethodCallbackFunction(env, this, name));
        }

        // Any other name is looked up as a node of the current page via getNode; when none is
        // found, null is returned, as for an undefined property.
        final Node elem = canvas.current == null ? null : canvas.current.getNode(name);
        return elem != null ? env.wrap(elem) : null;
    }

    /**
     * Sets a property of the object.
     *
     * @param name property name
     * @param value new property value
     */
    public final void setProperty(final String name, final Value value) {
        Environment env = canvas.getEnvironment();

        if (env == null) {
            return;
        }

        // Only title is stored; any other name is accepted silently, yet the screen is still
        // updated and reset after every call.
        if (name.equals("title") && canvas.current != null) {
            canvas.current.setTitle(value.toObject().getStringValue());
		}
		// Update visible display
        canvas.screen.update();
        canvas.screen.reset();
		return;
    }

    /**
     * Calls a method on the object.
     *
     * @param name method name
     * @param args method arguments
     * @return method return value or <code>null</code> if not defined
     */
    public final Value callMethod(final String name, final Vector args)
    {
    	Environment env = canvas.getEnvironment();
        Node node;
        if (env == null){
            return null;
        }
        if ((name == null) || (name.length() == 0) ){
            env.throwError("Error", "Invalid arguments.");
        }
        if (name.equals("createElement") ){
            return create(args);
        }else if (name.equals("getElementById") ){
            if (args == null || args.size() != 1) {
                canvas.environment.throwError("Error", "Invalid arguments.");
            }
            // Requires a loaded page, since canvas.current is dereferenced here; a missing node
            // gives undefined rather than null.
            node = canvas.current.getNode(((Value) args.elementAt(0)).toObject().getStringValue());
            return node != null ? canvas.environment.wrap(node) : canvas.environment.undefinedValue;
        }else if (name.equals("getElementsByName") ){
            if (args == null || args.size() != 1) {
                canvas.environment.throwError("Error", "Invalid arguments.");
            }
            final String str = ((Value) args.elementAt(0)).toObject().getStringValue();
            // A null or empty name yields a new empty Array without scanning the page.
            if (str == null || str.length() == 0) {
                return canvas.environment.getGlobal("Array").construct(new Vector());
            }
            // NameMatcher is built from this binding and the name, and the Vector that
            // canvas.collect returns is turned into a script array by Utils.toJsArray.
            final Vector v = canvas.collect(new NameMatcher(this, str));
            return Utils.toJsArray(canvas.environment, v);
        }else if (name.equals("getElementsByTagName") ){
            if (args == null || args.size() != 1) {
                canvas.environment.throwError("Error", "Invalid arguments.");
            }
            final Value param = (Value) args.elementAt(0);
            // A parameter whose type code is not 16 raises TypeError "String expected"; create
            // applies the same check.
            if (16 != param.getType()) {
                canvas.environment.throwError("TypeError", "String expected");
            }
            return getElementsByTag(param.toObject().getStringValue());
        }else if (name.equals("fatal") ){
            // Deliberately raises an out of memory condition.
            throw new OutOfMemoryError();
        }else {
            env.throwError("Error", "Invalid arguments.");
        }
        return null;
    }

    public final void initialize(final Environment env, final Vector args) {
    }

    /**
     * Creates an element for this tag name
     * 
     * @param args arguments needed for method to exec
     * @return the requested object
     */
    private Value create(final Vector args){
        // Accepts exactly one string argument; it is lowercased, and a tag written in angle
        // brackets is unwrapped, so "<DIV>" becomes "div" before the lookup below.
        if (args == null || args.size() != 1) {
            canvas.environment.throwError("Error", "Invalid arguments.");
        }
        Value param = (Value) args.elementAt(0);
        if (16 != param.getType()) {
            canvas.environment.throwError("TypeError", "String expected");
        }
        String tag = param.toObject().getStringValue().toLowerCase();
        if (tag.length() < 1) {
            canvas.environment.throwError("Error", "Invalid arguments.");
        }
        // Everything between the first character and the last '>' is kept, so "<br/>" becomes
        // "br/", which matches no case and falls through to a TextNode.
        if (tag.charAt(0) == '<') {
            if (tag.lastIndexOf('>') < 0) {
                canvas.environment.throwError("Error", "Invalid arguments.");
            }
            tag = tag.substring(1, tag.lastIndexOf('>'));
        }
        Node n = null;
        if (tag.equals("img") ){
            n = new ImageElement();
        }
        else if (tag.equals("a") ){
            n = new AnchorElement();
        }
        else if (tag.equals("blockquote") ){
            n = new Paragraph(true);
        }
        else if (tag.equals("br") ){
            n = new BrElement();
        }
        else if (tag.equals("button") ){
            n = new ButtonScreen();
        }
        else if (tag.equals("div") ){
            n = new ContainerElement();
        }
        else if (tag.equals("h1") || tag.equals("h2")
                || tag.equals("h3") || tag.equals("h4")
                || tag.equals("h5") || tag.equals("h6") ) {
            // The digit after 'h' is passed as the heading's number, e.g. "h3" gives Heading(3,
            // null).
            n = new Heading(Integer.parseInt(tag.substring(1)), null);
        }
        else if (tag.equals("hr") ){
            n = new HorizontalRule(null);
        }
        else if (tag.equals("ul") ){
            // ul and ol share OrderedList, differing only in the boolean passed.
            n = new OrderedList(false);
        }
        else if (tag.equals("ol") ){
            n = new OrderedList(true);
        }
        else if (tag.equals("li") ){
            n = new ListItem();
        }
        else if (tag.equals("p") ){
            n = new Paragraph(false);
        }
        else if (tag.equals("option") ){
            n = new OptionElement();
        }
        else if (tag.equals("select") ){
            n = new SelectElement();
        }
        else if (tag.equals("textarea") ){
            n = new TextArea();
        }
        else if (tag.equals("table") ){
            n = new TableElement();
        }
        else if (tag.equals("tr") ){
            n = new TableRow();
        }
        else if (tag.equals("td") ){
            n = new TableCell();
        }
        else if (tag.equals("th") ){
            n = new TableHeaderCell();
        }
        else if (tag.equals("input") ){
            // input maps to a plain Element with no type set; script code such as
            // TimelineRefreshFunction assigns type afterwards.
            n = new Element();
        }
        else if (tag.equals("span") ){
            n = new SpanElement();
        }
        else if (tag.equals("code") ){
            n = new FormattingElement(1);
        }
        else if (tag.equals("kbd") ) {
            n = new FormattingElement(2);
        }
        else if (tag.equals("samp") ) {
            n = new FormattingElement(3);
        }
        else if (tag.equals("var") ) {
            n = new FormattingElement(4);
        }
        else if (tag.equals("b") ) {
            n = new FormattingElement(11);
        }
        else if (tag.equals("i") ) {
            n = new FormattingElement(10);
        }
        else if (tag.equals("em") ) {
            n = new FormattingElement(7);
        }
        else if (tag.equals("strong") ){
            n = new FormattingElement(8);
        }
        else if (tag.equals("big") ) {
            n = new FormattingElement(9);
        }
        else if (tag.equals("small") ) {
            n = new FormattingElement(12);
        }
        else if (tag.equals("del") ) {
            n = new FormattingElement(5);
        }
        else if (tag.equals("ins") ) {
            n = new FormattingElement(6);
        }
        else if (tag.equals("sub") ) {
            n = new FormattingElement(13);
        }
        else if (tag.equals("sup") ) {
            n = new FormattingElement(14);
        }
        // An unrecognised tag still produces a node, a TextNode, so the wrapped result is never
        // built from null.
        if (n == null) {
            n = new TextNode();
        }
        // Every new node gets onStyleChanged with 0x7FFF before it is wrapped for script.
        n.onStyleChanged((short) 0x7FFF);

        return canvas.environment.wrap(n);
    }

    /**
     * Searches for and returns elements by a tag name
     *
     * @param tag the tag name to search for
     * @return object with found items
     */
	private Value getElementsByTag(final String tag) {
		// A null or empty tag gives an empty Array, and "body" in any case returns a one-element
		// Array holding the current page's body, which needs a loaded page.
		if ((tag == null) || (tag.length() == 0)) {
			return canvas.environment.getGlobal("Array").construct(
					new Vector());
		} else if (tag.toLowerCase().equals("body")) {
			Vector a = new Vector();
			a.addElement(canvas.environment.wrap(canvas.current.getBody()));
			return canvas.environment.getGlobal("Array").construct(a);
		} else {
			// Other tags are collected from the canvas through a CaseInsensitiveFilter built from
			// this binding and the tag.
			final Vector v = canvas.collect(new CaseInsensitiveFilter(this, tag));
			return Utils.toJsArray(canvas.environment, v);
		}
	}

}
