/*
 * Implements an element that owns an ordered list of child nodes and exposes DOM-style tree
 * operations to scripts. Tree changes go through appendChild, insertChild, removeChildAt and
 * clearChildren, which keep parent links and attach state in step, while attach, detach, moveBy
 * and style notices recurse into the children. Layout takes either an inline pass, placing
 * startEdge, the children and endEdge in the current line box, or a block pass that settles
 * margins and hands line building to the document's layout context. Script access arrives through
 * getProperty and callDomMethod, and every mutation goes through performDomOp.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import com.rennedor.util.Filter;
import javax.microedition.lcdui.Graphics;

public class ContainerElement extends Node implements Textual, Container {

    /**
     * setCapacity stores this with a floor of 10; here it only sizes the initial Vector.
     */
    private int capacity = 10;
    protected Vector children = new Vector(capacity);
    /**
     * Filled by collectPaintables when this element gathers its descendants into its own list, and
     * read by paintChildren.
     */
    protected Vector positionedChildren = null;
    /**
     * Helper nodes laid out before and after the children in inline flow, and reset together with
     * this element.
     */
    protected DelegatingNode startEdge = new DelegatingNode(this);
    protected KeyForwardingElement endEdge = new KeyForwardingElement(this);

    public ContainerElement() {
        super();
        this.enabled = true;
        this.closed = false;
        this.tagName = "DIV";
    }

    public ContainerElement(CssStyle style) {
        this();
        setStyle(style);
    }

    /**
     * Both child lists become null, so any later method that reads children throws
     * NullPointerException.
     */
    public void dispose() {
        if (null != this.positionedChildren) {
            this.positionedChildren.removeAllElements();
            this.positionedChildren = null;
        }

        if (null != this.children) {
            this.children.removeAllElements();
            this.children = null;
        }
    }

    public final void setCapacity(int capacity) {
        this.capacity = Math.max(10, capacity);
        this.children.ensureCapacity(capacity);
    }

    /**
     * Children start as the empty Vector from the field initializer; copyChildrenFrom fills them
     * for deep clones.
     */
    public ContainerElement(ContainerElement source) {
        super(source);
    }

    /**
     * A shallow clone has no children; a deep one clones each Node child recursively and appends
     * the copies.
     */
    public Node cloneElement(boolean deep) {
        ContainerElement el = new ContainerElement(this);

        if (deep) {
            el.copyChildrenFrom(this);
        }

        return el;
    }

    /**
     * Non-Node entries are skipped; each clone goes through appendChild, so it gets this element
     * as parent and is attached.
     */
    protected final void copyChildrenFrom(ContainerElement source) {
        if (null == source || null == source.children) {
            return;
        }

        for (Enumeration e = source.children.elements(); e.hasMoreElements();) {
            Object nd;

            if ((nd = e.nextElement()) instanceof Node) {
                appendChild(((Node) nd).cloneElement(true));
            }
        }
    }

    protected CssStyle getBoxType() {
        return DefaultStyles.DIV;
    }

    /**
     * The parent is set before the child enters the list, and attach runs only after it is in the
     * list.
     */
    public void appendChild(Node child) {
        child.setParent(this);
        this.children.addElement(child);
        child.attach();
    }

    /**
     * An index of -1 appends; any other index goes to insertElementAt, which throws for an index
     * past the size.
     */
    public void insertChild(Node child, int index) {
        child.setParent(this);

        if (-1 == index) {
            this.children.addElement(child);
        }
        else {
            this.children.insertElementAt(child, index);
        }

        child.attach();
    }

    /**
     * Removes every occurrence of the child, not just the first, then detaches and disposes it.
     */
    private void detachChild(Node child) {
        int i = 0;

        while (-1 != (i = this.children.lastIndexOf(child))) {
            this.children.removeElementAt(i);
        }
        
        child.detach();
        child.dispose();
    }

    /**
     * An out-of-range index returns early because childAt yields null. The child is detached but
     * not disposed, which lets performDomOp reinsert a node it has just removed.
     */
    public void removeChildAt(int index) {
        Node child;

        if (null == (child = childAt(index))) {
            return;
        }

        try {
            this.children.removeElementAt(index);
            child.detach();
        }
        catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    /**
     * Each pass removes the entry at index 0: non-Node entries directly, Node entries with all
     * their duplicates through detachChild, so the list shrinks every pass and the loop ends.
     * Nested containers are emptied first, bottom up.
     */
    public final void clearChildren() {
        Object c;

        while (this.children.size() > 0) {
            if (!((c = this.children.firstElement()) instanceof Node)) {
                this.children.removeElementAt(0);
                continue;
            }

            if (c instanceof ContainerElement) {
                ContainerElement elementChild = (ContainerElement) c;
                elementChild.clearChildren();
            }

            detachChild((Node) c);
        }

        this.children.removeAllElements();
    }

    /**
     * Returns null instead of throwing for an index outside the list.
     */
    public final Node childAt(int index) {
        Node child = null;

        try {
            child = (Node) this.children.elementAt(index);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            child = null;
        }

        return child;
    }

    /**
     * Children are attached only when this element's own attach succeeded, and the result is that
     * of super.attach.
     */
    public final boolean attach() {
        boolean attached = false;

        if (!(attached = super.attach())) {
            return attached;
        }

        Object nd;

        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            if ((nd = e.nextElement()) instanceof Node) {
                ((Node) nd).attach();
            }
        }

        return attached;
    }

    /**
     * Mirrors attach: children are detached only if this element's detach returned true.
     */
    public final boolean detach() {
        boolean detached = false;

        if (!(detached = super.detach())) {
            return detached;
        }

        Object nd;

        for (Enumeration e = children.elements(); e.hasMoreElements();) {
            if ((nd = e.nextElement()) instanceof Node) {
                ((Node) nd).detach();
            }
        }

        return detached;
    }

    public final ElementBox getLayout() {
        if (this.layoutBox == null) {
            this.layoutBox = createLayout();
        }

        return (ElementBox) this.layoutBox;
    }

    protected final LayoutBox createLayout() {
        return new ElementBox(this);
    }

    public final void reset() {
        super.reset();

        this.startEdge.reset();
        this.endEdge.reset();
    }

    /**
     * Block boxes go straight to layoutBlock. Inline boxes that are neither floated nor absolute
     * go into the current line box, and floated or absolute inline boxes fall through to
     * layoutBlock.
     */
    public void layout(LineBox lineBox, boolean fixedWidth) {
        LayoutBox el = getLayoutBox();

        if (el.isBlock) {
            layoutBlock(lineBox, fixedWidth);
            return;
        }

        this.layoutWidth = getContainer().getAvailableWidth(this);

        ElementBox rootLayout = getContainer().getElementBox();
        Enumeration e = this.children.elements();
        LayoutBox box = getLayoutBox();

        if (!box.isFloated && !box.isAbsolute) {
            // Inline flow: the helper boxes enclose the children's boxes
            LayoutContext.layoutBox(rootLayout, lineBox, this.startEdge.getLayoutBox(), fixedWidth);
            box.updateBounds();

            // Every child is cast to ChildNode, so in this path the list must hold only such
            // nodes.
            while (e.hasMoreElements()) {
                LayoutContext.layoutBox(rootLayout, lineBox, ((ChildNode) e.nextElement()).getLayoutBox(), fixedWidth);
            }

            LayoutContext.layoutBox(rootLayout, lineBox, this.endEdge.getLayoutBox(), fixedWidth);
            return;
        }

        layoutBlock(lineBox, fixedWidth);
    }

    /**
     * Resolves auto horizontal margins when the width is explicit, lays out the children as lines
     * through the document's LayoutContext, then records the resulting size before relative
     * offsets and the base class layout run.
     */
    private void layoutBlock(LineBox lineBox, boolean fixedWidth) {

        LayoutBox el = getLayoutBox();
        int clientWidth = getContainer().getAvailableWidth(this);
        int ml = el.marginLeft;
        int mr = el.marginRight;

        if (el.hasExplicitWidth()) {
            Length lft = getMarginLeft();
            Length rght = getMarginRight();

            int dif = clientWidth - getBoundsWidth();

            // Both margins auto centre the box: with available width 300 and bounds width 200, dif
            // is 100, so ml = 50 and mr = 50; an odd dif of 101 gives ml 50 and mr 51, and the box
            // moves right by ml.
            if ((rght == DefaultStyles.AUTO) && (lft == DefaultStyles.AUTO)) {
                ml = dif / 2;
                mr = dif - ml;
                moveTo(getX() + ml, getY());
            }
            else if (rght == DefaultStyles.AUTO) {
                // Only the right margin is auto: it takes the leftover space and the box stays
                // where it is.
                mr = dif - ml;
            }
            else if (lft == DefaultStyles.AUTO) {
                // Only the left margin is auto: it takes the leftover space and the box shifts
                // right by it.
                ml = dif - mr;
                moveTo(getX() + ml, getY());
            }

            el.marginLeft = ml;
            el.marginRight = mr;
        }

        // Available width minus both margins; it becomes the layout width before the line pass.
        int min_width = clientWidth - (ml + mr);

        if (el.isAbsolute) {
            placeAbsolute();
        }

        this.layoutWidth = min_width;

        // From here min_width is the current bounds width, which is what layoutLines receives.
        min_width = getBoundsWidth();

        this.layoutHeight = getContainer().getViewportHeight();

        el.updateBounds();

        boolean secondRun = false;

        // A second run is requested for in-flow boxes in fixed-width mode and for boxes with an
        // explicit width; then the stored width stays at min_width instead of the width the lines
        // produced.
        if (!el.isAbsolute && (!el.isFloated) && fixedWidth) {
            secondRun = true;
        }
        else if (el.hasExplicitWidth()) {
            secondRun = true;
        }

        Bounds b = getDocument().getLayoutContext().layoutLines(this, this.children, getLeft(), getTop(), min_width, secondRun);

        this.layoutWidth = (secondRun) ? min_width : b.getWidth();
        this.layoutHeight = b.getHeight();

        // Relative offsets are applied only after the line pass has placed the children.
        LayoutContext.layoutRelative(this.children);

        super.layout(lineBox, fixedWidth);
    }

    /**
     * Only direct ContainerElement children are relaid out; other child types are skipped.
     */
    public void refreshLayouts() {
        Object nd;

        for (int i = 0, l = this.children.size(); i < l; i++) {
            if (!((nd = this.children.elementAt(i)) instanceof ContainerElement)) {
                continue;
            }

            ContainerElement elementChild = (ContainerElement) nd;

            ElementBox layout = elementChild.getLayout();
            layout.relayout();
        }
    }

    /**
     * The delta is measured after moveTo, so children follow the move that actually happened: if x
     * was 10 and becomes 40, each child moves 30 across. Children whose attribute 65589 reads
     * absolute or fixed keep their place.
     */
    public final void shiftPositioned(int offsetX, int offsetY) {
        int oldX = getX();
        int oldY = getY();

        super.moveTo(offsetX, offsetY);

        offsetX = getX() - oldX;
        offsetY = getY() - oldY;

        Node n;
        String pos;
        boolean absolute = false;

        for (int i = 0, l = this.children.size(); i < l; i++) {
            n = (Node) this.children.elementAt(i);

            absolute = (((pos = (String) n.getAttribute(65589)) == "absolute") || (pos == "fixed"));

            if (!absolute) {
                n.moveBy(offsetX, offsetY);
            }
        }
    }

    public void paint(Graphics g) {
        paint(g, 15);
    }

    /**
     * Paints only the list built by collectPaintables, in its sorted order, skipping hidden
     * children and anchored SelectElements.
     */
    protected void paintChildren(Graphics g, int layer) {
        if (null != this.positionedChildren) {
            Node child;
            Vector positioned = this.positionedChildren;

            for (int i = 0, size = positioned.size(); i < size; i++) {
                child = (Node) positioned.elementAt(i);

                if (child.isVisible() && (!child.isAnchored() || !(child instanceof SelectElement))) {
                    child.paint(g, layer);
                }
            }
        }
    }

    protected Vector collectNodes(Filter filter) {
        Vector nodes = new Vector();
        collectMatching(nodes, filter);
        return nodes;
    }

    /**
     * Nothing is collected when style value 65570 is none. When attribute 65592 is not
     * CssStyle.AUTO_INDEX or the position is fixed or absolute, descendants go into a new
     * positionedChildren list instead of the caller's, and that list is sorted with
     * ZOrderComparator.
     */
    public final void collectPaintables(Vector nodes) {
        if (getStyleValue(65570) == "none") {
            return;
        }

        super.collectPaintables(nodes);

        Node child;
        if (((Integer) getAttribute(65592) != CssStyle.AUTO_INDEX) || (getLayoutBox().position == "fixed") || (getLayoutBox().position == "absolute")) {
            this.positionedChildren = new Vector();
            nodes = this.positionedChildren;
        }

        for (int i = 0; i < this.children.size(); i++) {
            if (null != (child = (Node) this.children.elementAt(i))) {
                child.collectPaintables(nodes);
            }
        }

        if (null != this.positionedChildren) {
            ZOrderComparator cmp = new ZOrderComparator(this);
            cmp.sort(this.positionedChildren);
        }
    }

    /**
     * Matches this node through the base class first, then recurses into each non-null child, so
     * results come parent before children.
     */
    public final void collectMatching(Vector nodes, Filter filter) {
        super.collectMatching(nodes, filter);

        Node child;

        for (int i = 0; i < this.children.size(); i++) {
            if (null != (child = (Node) this.children.elementAt(i))) {
                child.collectMatching(nodes, filter);
            }
        }
    }

    /**
     * Returns the field itself, so changes made through it skip the parent and attach bookkeeping
     * of appendChild and the removal methods.
     */
    public final Vector getChildren() {
        return this.children;
    }

    public CssDocument getFontMetrics() {
        if (null == this.parent) {
            return null;
        }

        return this.parent.getFontMetrics();
    }

    public Rect getBounds() {
        int x = getLeft();
        int y = getTop();
        return new Rect(x, y, x + getBoundsWidth(), y + getBoundsHeight());
    }

    public int getWidth() {
        if (this.children.size() == 0) {
            return getContainer().getAvailableWidth(this);
        }

        return getContentWidth();
    }

    public int getHeight() {
        return getContentHeight();
    }

    /**
     * Subtracts attributes 65579 and 65580, resolved against the container, from the container's
     * available width and caps the result at the bounds width: available 300, sides 10 and 20,
     * bounds 400 gives min(400, 270) = 270. A missing attribute counts as 0.
     */
    public int getAvailableWidth() {
        Length o;
        int right = 0;
        int left = 0;

        right = ((o = (Length) getAttribute(65580)) != null) ? o.resolveForNode(getContainer()) : 0;
        left = ((o = (Length) getAttribute(65579)) != null) ? o.resolveForNode(getContainer()) : 0;

        return Math.min(getBoundsWidth(), getContainer().getAvailableWidth(this) - (right + left));
    }

    /**
     * Further takes off the child's attributes 65583 and 65584 and its left and right padding.
     */
    public int getAvailableWidthFor(ChildNode child) {
        Length o;
        Node childNode = (Node) child;

        int right = ((o = (Length) child.getAttribute(65584)) != null) ? o.resolveForNode(getContainer()) : 0;
        int left = ((o = (Length) child.getAttribute(65583)) != null) ? o.resolveForNode(getContainer()) : 0;

        return getAvailableWidth() - (right + left + childNode.getPaddingLeft() + childNode.getPaddingRight());
    }

    /**
     * Undefined when the node is not a child or is the last one; getPreviousSibling likewise for
     * the first one.
     */
    public final Value getNextSibling(Environment env, Node node) {
        int index = this.children.indexOf(node);

        if ((index > -1) && (index < this.children.size() - 1)) {
            return env.wrap((Node) this.children.elementAt(index + 1));
        }
        else {
            return env.undefinedValue;
        }
    }

    public final Value getPreviousSibling(Environment env, Node node) {
        int index = this.children.indexOf(node);

        if (index > 0) {
            return env.wrap((Node) this.children.elementAt(index - 1));
        }
        else {
            return env.undefinedValue;
        }

    }

    /**
     * Returns null without an environment. The DOM method names return a callable that carries the
     * name, and any name not handled here goes to the base class.
     */
    public Value getProperty(String name) {
        Environment env = getEnvironment();

        if (null == env) {
            return null;
        }

        if (name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            return new Value(env, getText());
        }
        else if (name.equals("childNodes")) {
            return Utils.toJsArray(env, this.children);
        }
        else if (name.equals("firstChild")) {
            return (this.children.size() == 0) ? env.undefinedValue : env.wrap((Node) this.children.firstElement());
        }
        else if (name.equals("lastChild")) {
            return (this.children.size() == 0) ? env.undefinedValue : env.wrap((Node) this.children.lastElement());

        }
        else if (name.equals("appendChild")
                || name.equals("insertBefore")
                || name.equals("removeChild")
                || name.equals("replaceChild")
                || name.equals("cloneNode")
                || name.equals("hasChildNodes")
                || name.equals("getElementsByTagName")) {

            return new Value(env, new MethodCallbackFunction(env, this, name));
        }

        return super.getProperty(name);
    }

    /**
     * The three text names replace all children with one text node built from the value's string
     * form.
     */
    public void setProperty(String name, Value value) {
        if (name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            setInnerText(value.toPrimitive().stringValue());
        }
        else {
            super.setProperty(name, value);
        }
    }

    public Value callMethod(String name, Vector args) {
        return callDomMethod(name, args);
    }

    /*
     * Flags: 0x02 read the second argument, 0x04 the second argument may be null,
     * 0x08 index of the first argument, 0x10 index of the second argument,
     * 0x20 check and insert the first argument, 0x40 remove at the index,
     * 0x80 return the second argument instead of the first.
     */
    private Value performDomOp(Environment var_env, Vector var_args, int var_flags) {
        // Example for insertBefore (0x36): with the reference child at index 3 and the new node
        // already at index 1 of this element, index is 3; the node is removed first, so n drops to
        // 2 and it lands just before the reference child.
        Value a, v;
        Node operand_1 = null;
        Node operand_2 = null;
        int index = -1;
        // Reads the first argument without a size check; every caller checks the count first.
        a = (Value) var_args.elementAt(0);

        if (null == (operand_1 = nodeFromValue(a))) {
            var_env.throwError("Error", "Object expected.");
        }

        if ((0x20 & var_flags) != 0) {
            Node child = operand_1;
            ContainerElement parent = this;
            String childTag = child.tagName;
            boolean canInsert = false;

            if (parent.tagName.equals("TABLE")) {
                canInsert = childTag.equals("TR");
            }
            else if (parent.tagName.equals("TR")) {
                canInsert = ((childTag.equals("TD")) || (childTag.equals("TH")));
            }
            else if (parent.tagName.equals("UL")
                    || parent.tagName.equals("OL")) {
                canInsert = childTag.equals("LI");
            }
            else {
                canInsert = true;
            }

            if (!canInsert) {
                var_env.throwError("Error", "Invalid arguments.");
            }
        }

        // The second argument must be present and of type 1 or 64 before it is turned into a node.
        if ((0x02 & var_flags) != 0) {
            v = (Value) var_args.elementAt(1);

            if ((null == v)
                    || ((v.getType() != 1)
                    && (v.getType() != 64))) {
                var_env.throwError("Error", "Object expected.");
            }

            operand_2 = nodeFromValue(v);

            if (((0x04 & var_flags) == 0) && (null == operand_2)) {
                var_env.throwError("Error", "Object expected.");
            }
        }

        if ((0x60 == (var_flags & 0x60))
                && (operand_1 == operand_2)) {
            // Same object, should do nothing
            return var_env.wrap(operand_2);
        }

        // With 0x08 the first argument is located; otherwise, with 0x10, the second argument marks
        // the insert or replace point. A null second argument leaves index at -1, which
        // insertChild treats as append.
        if ((0x08 & var_flags) != 0) {
            if (-1 == (index = this.children.indexOf(operand_1))) {
                var_env.throwError("Error", "Object expected.");
            }
        }
        else if (((0x10 & var_flags) != 0)
                && (null != operand_2)) {
            if (-1 == (index = this.children.indexOf(operand_2))) {
                var_env.throwError("Error", "Object expected.");
            }
        }

        // For replaceChild this removes the old child before the new one goes in at the same
        // index.
        if ((0x40 & var_flags) != 0) {
            removeChildAt(index);
        }

        if ((0x20 & var_flags) != 0) {
            ContainerElement parent = this;

            Node child = operand_1;
            int n = index;
            boolean canInsert = false;

            // A node cannot be inserted into one of its own descendants
            Container iter;
            // Walks up through ContainerElement parents from this element; ending on child means
            // child is this element or one of its ancestors, and then nothing is inserted.
            for (iter = this;
                    (iter != null
                    && (iter != child)
                    && iter instanceof ContainerElement);
                    iter = ((ContainerElement) iter).parent);

            // The child leaves its current parent first. When that parent is this element and the
            // old slot lies before n, n drops by one to make up for the shift.
            if ((iter != child)
                    && ((iter = child.parent) != null)
                    && iter instanceof ContainerElement) {

                int i = ((ContainerElement) iter).children.indexOf(child);
                if (iter == this && -1 < i && i < n) {
                    n--;
                }
                ((ContainerElement) iter).removeChildAt(i);
            }

            if (iter != child) {
                parent.insertChild(child, n);
                canInsert = true;
            }

            if (!canInsert) {
                var_env.throwError("Error", "Invalid arguments.");
            }
        }

        // replaceChild (0x80) returns the removed node; the other operations return the first
        // argument.
        Value result = var_env.wrap(((var_flags & 0x80) != 0)
                ? operand_2
                : operand_1);

        invalidate();
        return result;
    }

    /**
     * Checks the argument count for each DOM method and passes a flag set to performDomOp;
     * cloneNode, hasChildNodes and getElementsByTagName are answered here, and unknown names go to
     * the base class callMethod.
     */
    public Value callDomMethod(String var_name, Vector var_args) {
        Environment env = getEnvironment();

        if (null == env) {
            return null;
        }

        if ((null == var_name) || (var_name.length() == 0)) {
            env.throwError("Error", "Invalid arguments.");
        }

        if (var_name.equals("appendChild")) {

            if ((null == var_args) || (var_args.size() != 1)) {
                env.throwError("Error", "Invalid arguments.");
            }

            return performDomOp(env, var_args, 0x20);
        }
        else if (var_name.equals("insertBefore")) {
            if ((null == var_args) || (var_args.size() != 2)) {
                env.throwError("Error", "Invalid arguments.");
            }

            return performDomOp(env, var_args, 0x20
                    | 0x10
                    | 0x04
                    | 0x02);
        }
        else if (var_name.equals("removeChild")) {
            if ((null == var_args) || (var_args.size() != 1)) {
                env.throwError("Error", "Invalid arguments.");
            }

            return performDomOp(env, var_args, 0x40
                    | 0x08);

        }
        else if (var_name.equals("replaceChild")) {
            if ((null == var_args) || (var_args.size() != 2)) {
                env.throwError("Error", "Invalid arguments.");
            }

            // New node first, old node second; the old node's index is the insert point, and the
            // old node is returned.
            return performDomOp(env, var_args, 0x80
                    | 0x40
                    | 0x20
                    | 0x10
                    | 0x02);

        }
        else if (var_name.equals("cloneNode")) {
            if ((null == var_args) || (var_args.size() != 1)) {
                env.throwError("Error", "Invalid arguments.");
            }

            Value a = (Value) var_args.elementAt(0);
            // The deep flag is the argument's primitive converted to boolean.
            return env.wrap(cloneElement(a.toPrimitive().toPrimitive().booleanValue()));
        }
        else if (var_name.equals("hasChildNodes")) {
            if ((null != var_args) && (var_args.size() != 0)) {
                env.throwError("Error", "Invalid arguments.");
            }

            return ((this.children.size() > 0)) ? env.trueValue : env.falseValue;
        }
        else if (var_name.equals("getElementsByTagName")) {
            if ((null == var_args) || (var_args.size() != 1)) {
                env.throwError("Error", "Invalid arguments.");
            }

            BrowserCanvas canvas = Router.getCanvas();
            Value a = (Value) var_args.elementAt(0);
            String tName = a.toPrimitive().stringValue();

            // An empty tag name or no active canvas gives an empty script Array.
            if ((null == tName) || (tName.length() == 0) || (null == canvas)) {
                return env.getGlobal("Array").construct(new Vector());
            }

            return Utils.toJsArray(env, collectNodes(new CaseInsensitiveFilter(canvas.document, tName)));
        }

        return super.callMethod(var_name, var_args);
    }

    /**
     * Returns null unless the value has type 64 and wraps a WrappedObjectScope whose target is a
     * Node.
     */
    private static Node nodeFromValue(Value value) {
        if ((null == value) || (value.getType() != 64)) {
            return null;
        }

        Scope s;

        if (!((s = value.toObject()) instanceof WrappedObjectScope)) {
            return null;
        }

        WrappedObjectScope scope = (WrappedObjectScope) s;
        Attributable a;

        if (!((a = scope.getTarget()) instanceof Node)) {
            return null;
        }

        return (Node) a;
    }

    /**
     * Concatenates the text of Textual children in order; other children add nothing.
     */
    public String getText() {
        Node nd;
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < this.children.size(); i++) {
            if (!((nd = (Node) this.children.elementAt(i)) instanceof Textual)) {
                continue;
            }

            sb.append(((Textual) nd).getText());
        }

        return sb.toString();
    }

    protected final void applyStyles(FormElement form) {
        super.applyStyles(form);

        for (int l = this.children.size(), i = 0; i < l; ++i) {
            childAt(i).applyStyles(form);
        }
    }

    /**
     * Clearing first detaches and disposes all previous children, then one TextNode holds the
     * text.
     */
    public void setInnerText(String text) {
        clearChildren();

        appendChild(new TextNode(text));
        invalidate();
    }

    /**
     * Every child moves by the same delta, and containers among them pass it further down.
     */
    public final void moveBy(int dx, int dy) {
        super.moveBy(dx, dy);

        Node child;

        for (int i = 0, size = this.children.size(); i < size; ++i) {
            child = (Node) this.children.elementAt(i);
            child.moveBy(dx, dy);
        }
    }

    /**
     * The change reaches every child through notifyStyleChange with mask -32768.
     */
    public void notifyChange(int index, Object value) {
        super.notifyChange(index, value);

        Node nd;

        for (int i = 0, l = this.children.size(); i < l; i++) {
            nd = (Node) this.children.elementAt(i);
            nd.notifyStyleChange((short) -32768, index, value);
        }
    }

    /**
     * Each child is told with mask 8, whatever mask this element received.
     */
    public void onStyleChanged(short mask) {
        super.onStyleChanged(mask);

        Node nd;

        for (int i = 0, l = this.children.size(); i < l; i++) {
            nd = (Node) this.children.elementAt(i);
            nd.onStyleChanged((short) 8);
        }

    }

}
