/*
 * Implements a drop-down select form control whose OptionElement entries live in a private Vector
 * rather than an ordinary child list. layout measures every option to size both the closed box and
 * the list. paintPopup draws the selected text and, while expanded, a scrolling window of options
 * placed above or below the control. toggleOpen and handleKey drive opening, focus movement and
 * committing a choice. Script access goes through getAttribute, setAttribute and invokeMethod,
 * which add, move and remove options via insertOption and removeOptionAt; both keep selectedIndex
 * in step with each option's selected flag and invalidate the document layout.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import com.rennedor.util.Filter;

/**
 * Implementation of select form element.
 * 
 */
public final class SelectElement extends FormControl implements Container {
    /**
     * Pixel width of the arrow strip at the right of the closed box. Layout, painting and list
     * placement all subtract it.
     */
    private int arrowWidth = 10;
    /**
     * One outer width shared by every row of the open list. It is computed in layout and used to
     * place the list in paintPopup.
     */
    private int listWidth;
    /**
     * Index into options of the chosen option, or -1 for none. setSelectedIndex keeps the option's
     * selected flag matching it.
     */
    private int selectedIndex = -1;
    /**
     * OptionElement instances in display order. cloneNode, collectNodes and the script methods
     * walk this list.
     */
    private Vector options = new Vector();
    protected boolean expanded = false;

    /* index (in options) of the first option visible in the drop-down list;
       -1 while the list is closed */
    private int firstVisible = -1;

    /* number of visible options */
    private int visibleCount = 0;

    /* index (in options) of the highlighted option */
    private int focusedIndex = -1;

    /* value of the size attribute */
    private int displaySize = 1;

    /* value of the multiple attribute */
    private boolean multiple = false;
    /**
     * The rectangle, given as two corners, that the open list covered on its last paint.
     * resetFocus sets it back to null.
     */
    protected Rect dropdownBounds;

    public SelectElement() {
        this((CssStyle) null);
    }

    /**
     * Copy constructor for cloneNode. It copies only size and multiple; a deep clone adds options
     * afterwards.
     */
    private SelectElement(SelectElement source) {
        super(source);
        displaySize = source.displaySize;
        multiple = source.multiple;
    }

    public SelectElement(CssStyle style) {
        super.tagName = "SELECT";
        setStyle(style);
        focusable = true;
    }

    @Override
    protected final CssStyle defaultStyle() {
        return DefaultStyles.SELECT;
    }

    @Override
    public final int getVisibleCount() {
        return sizeHint();
    }

    @Override
    public final CssDocument getParentFrame() {
        return getParent().getParentFrame();
    }

    @Override
    public final int getWidthAvailableTo(ChildNode node) {
        return getParent().getWidthAvailableTo(this);
    }

    /**
     * Built from position and size as two corners, so x 5, y 8, width 40 and height 12 give (5, 8,
     * 45, 20).
     */
    @Override
    public final Rect getBounds() {
        int x1 = getX();
        int y1 = getY();
        return new Rect(x1, y1, x1 + getWidth(), y1 + getHeight());
    }

    @Override
    public final int getMinSize() {
        return minWidth();
    }

    @Override
    public final String getType() {
        return "select";
    }

    private String getSelectedValue() {
        // null when no option is selected
        return selectedIndex >= 0 ? getOption(selectedIndex).getValue() : null;
    }

    @Override
    public final String getFormValue() {
        return getSelectedValue();
    }

    /**
     * Each option with the selected attribute is selected in turn, so the last such option wins.
     * If none has it, the current selection is kept.
     */
    @Override
    public final void resetToDefault() {
        for (int i = 0; i < options.size(); i++) {
            if (getOption(i).hasSelectedAttribute()) {
                setSelectedIndex(i);
            }
        }
    }

    @Override
    public final Node cloneNode(boolean deep) {
        // Clones are appended in order, so insertOption selects the first clone and any clone that
        // reports isSelected.
        SelectElement result = new SelectElement(this);
        if (deep) {
            for (int i = 0; i < options.size(); i++) {
                result.insertOption((OptionElement) getOption(i).cloneNode(deep), result.options.size());
            }
        }
        return result;
    }

    @Override
    public final ElementBox getChildNodes() {
        // Created lazily and stored in layoutBox, then cast back on each call.
        if (layoutBox == null) {
            layoutBox = new ElementBox(this);
        }
        return (ElementBox) layoutBox;
    }

    @Override
    public final void layout(LineBox lineBox, boolean fixedWidth) {
        LayoutBox box = getLayoutBox();
        Font font = box.font;
        int maxWidth = getParent().getWidthAvailableTo(this);
        int i, size = options.size();
        listWidth = 0;

        // measure the options
        for (i = 0; i < size; i++) {
            Node option = getOption(i);
            option.layout(lineBox, fixedWidth);
            option.getLayoutBox().measure();
            int optionWidth = option.getLayoutBox().boxWidth;
            if (optionWidth > listWidth) {
                listWidth = optionWidth;
            }
        }

        // The closed box fits the widest option plus the arrow, capped by the parent's available
        // width: options 40 and 60 wide, an arrow of 10 and 65 available give width 65. listWidth
        // is then clamped between minWidth() and the document width minus the arrow.
        width = Math.min(maxWidth, listWidth + arrowWidth);
        height = font.getHeight();
        //adjust to the document:
        listWidth = Math.max(minWidth(), Math.min(getDocument().getWidth() - arrowWidth, listWidth));

        // Each option's width becomes listWidth minus its left border and inset, so every row
        // shares one outer width.
        for (i = 0; i < size; i++) {
            Node option = getOption(i);
            option.width = listWidth - option.layoutBox.borderLeft - option.layoutBox.insetX;
        }

        // The element's own layout runs last, after width and height are set.
        super.layout(lineBox, fixedWidth);
    }

    @Override
    protected final void paintArrowButton(Graphics g) {
        super.paintArrowButton(g);

        // Paints a button-coloured strip inside the right edge of area, a down arrow centred in
        // it, and a vertical line at its left edge.
        final int y = area.y;
        final int h = area.height;
        final int x = area.x + area.width - arrowWidth;

        g.setColor(Colors.BUTTON.getRgb());
        g.fillRect(x, y, arrowWidth, h);
        g.setColor(area.color);
        drawArrow(g, x + arrowWidth / 2, y + h / 2 - 1, 3, false);
        g.drawLine(x, y, x, y + h);
    }

    /**
     * The closed box is painted first. Only while expanded is the option list then sized, placed
     * and drawn.
     */
    @Override
    public final void paintPopup(Graphics g, int width) {
        //paint selected option next to the button:
        String txt = selectedIndex >= 0 ? getOption(selectedIndex).getText() : null;
        if (txt != null) {
            // The selected text is clipped to the content area minus the arrow strip. The previous
            // clip is restored afterwards.
            int cx, cy, cw, ch;
            cx = area.contentX;
            cy = area.contentY;
            cw = area.contentWidth;
            ch = area.contentHeight;

            //clip drawing of selected option text

            paint(g);
            Rect oldClip = Utils.getClip(g);
            g.setClip(cx, cy, cw - arrowWidth, ch);
            drawText(g, txt, cx, cy, cw - arrowWidth);

            Utils.setClip(g, oldClip);

        }
        // paint options dropdown list:
        if (!expanded) {
            return;
        }

        int listY, listX;

        final int arrowSize = 3;

        final CssDocument doc = getDocument();

        // Room above runs from the content top to the viewport top, and room below from the area
        // bottom to the viewport bottom. The list opens upward only when there is strictly more
        // room above.
        final int spaceAbove = area.contentY - doc.getScrollY();
        final int spaceBelow = doc.getViewportHeight() + doc.getScrollY()
                - (area.y + area.height);

        final boolean up = spaceAbove > spaceBelow;

        int step = 1;
        final int availableHeight = up ? spaceAbove : spaceBelow;
        int size = 0;

        // Determine the number of visible options:
        visibleCount = 0;

        // walk down from the first visible option; after the last option continue upwards
        int index = firstVisible == -1 ? focusedIndex : firstVisible;
        // Starts at firstVisible, or at focusedIndex while firstVisible is -1, and adds rows
        // downward until the next one would not fit. Past the last option it jumps above
        // firstVisible and grows upward, lowering firstVisible once per added row. Example with
        // five options 10 high, firstVisible 3 and 35 pixels of room: rows 3 and 4 give 20, row 2
        // gives 30, and row 1 would give 40, so the walk stops with firstVisible 2 and
        // visibleCount 3.
        while (index >= 0 && index < options.size()) {
            Node option = getOption(index);
            option.getLayoutBox();
            final int optionHeight = option.layoutBox.boxHeight;
            if (up && size + optionHeight > availableHeight
                    || !up && size + optionHeight > availableHeight
                    && (visibleCount > 3 || spaceAbove <= spaceBelow)) {
                break;
            }
            size += optionHeight;
            if (step < 0) {
                firstVisible--;
            }
            visibleCount++;
            if (index == options.size() - 1) {
                index = firstVisible;
                step = -1;
            }
            index += step;
        }

        final int docWidth = doc.getWidth();
        listX = area.x;

        // Upward, the list's bottom meets the box top less topInset. Downward, the list starts at
        // the box bottom.
        listY = up ? area.y - size - area.topInset : area.y + area.height;

        // If the list would pass the document's right edge, it is aligned to the box's right edge
        // plus rightInset, or pinned to the document edge when listX + area.width is not above
        // listWidth. Example: docWidth 100, listX 70, listWidth 50, width 30 and rightInset 2 give
        // listX 52.
        if (listX + listWidth > docWidth) {
            if (listX + area.width > listWidth) {
                listX = listX + area.width + area.rightInset - listWidth;

            } else {
                listX = docWidth - listWidth;
            }
        }

        int offset = 0;
        // Each visible row is positioned at the running offset, highlighted only when focused,
        // laid out and drawn.
        for (int i = firstVisible; i < firstVisible + visibleCount; i++) {
            final OptionElement option = getOption(i);
            final LayoutBox box = option.getLayoutBox();

            final int itemHeight = box.boxHeight;

            option.setHighlighted(focusedIndex == i);

            box.setPosition(listX, listY + offset);

            option.updateLayout();
            option.draw(g, 15);

            // An up arrow on the first row marks options above the window, and a down arrow on the
            // last row marks options below it.
            if (i == firstVisible && i != 0) {
                drawArrow(g, listX + listWidth - arrowWidth / 2, listY + offset
                        + itemHeight / 2, arrowSize, true);
            }
            if (i == firstVisible + visibleCount - 1
                    && i < options.size() - 1) {
                drawArrow(g, listX + listWidth - arrowWidth / 2, listY + offset
                        + itemHeight / 2, arrowSize, false);
            }
            offset += itemHeight;
        }
        paint(g);

        // Records the list area and outlines it from one pixel left of listX, offset pixels tall.
        dropdownBounds = new Rect(listX - 1, listY, listX - 1 + listWidth, listY
                + offset);

        g.drawRect(listX - 1, listY, listWidth, offset);

    }

    @Override
    protected final boolean handleEvent(DomEvent evt) {
        // While expanded, click and key events go to the focused option instead of the select.
        // Names are compared by reference with the literals.
        String type = evt.getName();
        if (expanded && (type == "onclick" || type == "onkeydown"
                || type == "onkeypress" || type == "onkeyup")) {
            return getOption(focusedIndex).handleEvent(evt);
        }
        return super.handleEvent(evt);
    }

    /**
     * Vector.insertElementAt throws for an index outside 0..size. The option gets this select as
     * container plus its index, and it is selected if it is the only option or reports selected
     * after reset.
     */
    private void insertOption(OptionElement option, int index) {
        options.insertElementAt(option, index);
        option.setContainer(this);
        option.setIndex(index);
        option.reset();
        if (options.size() == 1 || option.isSelected()) {
            setSelectedIndex(index);
        }
        // re-layout after content changed:
        getDocument().invalidateLayout();
    }

    /**
     * Out-of-range indexes do nothing. selectedIndex drops by one when it was after the removed
     * option or is now past the end. Removing the selected middle one of 3 leaves index 1 on the
     * former third option, which is then marked selected.
     */
    private void removeOptionAt(int index) {
        if (options.size() > 0 && index >= 0 && index < options.size()) {
            OptionElement n = getOption(index);
            options.removeElementAt(index);
            if (selectedIndex > index || selectedIndex >= options.size()) {
                selectedIndex--;
            }
            if (selectedIndex >= 0) {
                getOption(selectedIndex).setSelected(true);
            }
            // The removed option is fully detached: index -1, unselected, no container.
            n.setIndex(-1);
            n.setSelected(false);
            n.setContainer(null);
            // re-layout after content changed:
            getDocument().invalidateLayout();
        }
    }

    private void removeOptionNode(OptionElement n) {
        removeOptionAt(options.indexOf(n));
    }

    private OptionElement getOption(int index) {
        return (OptionElement) options.elementAt(index);
    }

    /**
     * Accepts -1 to clear or an index inside the list, and ignores anything else. The old option
     * is unselected before the new one is selected.
     */
    protected final void setSelectedIndex(int i) {
        if (i >= -1 && i < options.size()) {
            if (selectedIndex >= 0) {
                getOption(selectedIndex).setSelected(false);
            }
            selectedIndex = i;
            if (selectedIndex >= 0) {
                getOption(selectedIndex).setSelected(true);
            }
        }
    }

    /**
     * Closes the list without changing the selection, and moves focus back to the selected option,
     * or 0 when none is selected.
     */
    private void resetFocus() {
        expanded = false;
        focusedIndex = selectedIndex == -1 ? 0 : selectedIndex;
        firstVisible = -1;
        dropdownBounds = null;
    }

    private static void drawArrow(Graphics g, int x, int y, int arrowSize, boolean up) {
        for (int i = 0; i < 3; i++) {
            int half = up ? i : 3 - i - 1;
            g.drawLine(x - half, y + i, x + half, y + i);
        }
    }

    /**
     * Hit-tests only the rows of the current window and returns null when none contains the point.
     */
    @Override
    public final OptionElement getOptionAt(int px, int py) {
        final int t = firstVisible + visibleCount;
        for (int i = firstVisible; i < t; i++) {
            OptionElement n = getOption(i);
            if (n.contains(px, py)) {
                return n;
            }
        }
        return null;
    }

    @Override
    protected final boolean handleKey(int keyCode) {
        // While expanded, keys move the highlight and always return false. Otherwise the base
        // class handles them.
        if (expanded) {
            // Down sends onblur to the old option and onfocus to the new one. It scrolls the
            // window by one when focus passes its last row and stops at the last option.
            if (keyCode == Screen.keyDown) {
                if (focusedIndex + 1 < options.size()) {
                    OptionElement n = getOption(focusedIndex);
                    n.handleEvent(new DomEvent("onblur", n));

                    focusedIndex++;

                    if (focusedIndex >= firstVisible + visibleCount) {
                        firstVisible++;
                    }
                    n = getOption(focusedIndex);
                    n.handleEvent(new DomEvent("onfocus", n));

                }

            } else if (keyCode == Screen.keyUp) {
                // Up mirrors down: it stops at option 0 and scrolls when focus moves above
                // firstVisible.
                if (focusedIndex > 0) {
                    OptionElement n = getOption(focusedIndex);
                    n.handleEvent(new DomEvent("onblur", n));

                    focusedIndex--;

                    if (focusedIndex < firstVisible) {
                        firstVisible--;
                    }
                    n = getOption(focusedIndex);
                    n.handleEvent(new DomEvent("onfocus", n));

                }
            } else if (keyCode == Screen.keyClear) {
                // Clear closes the list without committing the focused option.
                resetFocus();
            }
            return false;
        } else {
            return super.handleKey(keyCode);
        }
    }

    @Override
    protected final boolean toggleOpen(int keyCode) {
        // Opening starts both focus and the window at the selected option, or 0. A select with no
        // options never opens.
        if (!expanded && options.size() > 0) {
            expanded = true;
            focusedIndex = selectedIndex == -1 ? 0 : selectedIndex;
            firstVisible = focusedIndex;

        } else if (expanded) {

            // unhighlight last element in the list:
            getOption(focusedIndex).setHighlighted(false);
            // Closing commits the focused option and fires onchange only when it differs from the
            // previous selection.
            boolean changeFired = focusedIndex != selectedIndex;
            setSelectedIndex(focusedIndex);

            if (changeFired) {
                handleEvent(new DomEvent("onchange", this));
            }
            resetFocus();
        }
        return false;
    }

    /**
     * Returns null with no script environment. List properties are served from options, the
     * mutating method names yield a MethodCallbackFunction bound to this element and name, and
     * other names go to the base class.
     */
    @Override
    public final Value getAttribute(String name) {
        Environment env;
        if ((env = getEnvironment()) == null) {
            return null;
        }
        if (name.equals("length")) {
            return new Value(env, options.size());
        } else if (name.equals("multiple")) {
            return new Value(env, multiple);
        } else if (name.equals("size")) {

            // size not set
            if (displaySize < 0) {
                return env.undefinedValue;
            }

            return new Value(env, displaySize);
        } else if (name.equals("value")) {
            return new Value(env, getSelectedValue());
        } else if (name.equals("selectedIndex")) {
            return new Value(env, selectedIndex);
        } else if (name.equals("options") || name.equals("childNodes")) {
            return Utils.toJsArray(env, options);
        } else if (name.equals("firstChild")) {
            if (options.size() == 0) {
                return env.nullValue;
            }
            return env.wrap((Node) options.firstElement());
        } else if (name.equals("lastChild")) {
            if (options.size() == 0) {
                return env.nullValue;
            }
            return env.wrap((Node) options.lastElement());
        } else if (name.equals("hasChildNodes")) {
            return options.size() == 0 ? env.falseValue : env.trueValue;
        } else if (name.equals("add") || name.equals("remove")
                || name.equals("appendChild") || name.equals("insertBefore")
                || name.equals("removeChild") || name.equals("replaceChild")) {
            return new Value(env, new MethodCallbackFunction(env, this, name));
        } else {
            return super.getAttribute(name);
        }
    }

    @Override
    public final Value invokeMethod(String name, Vector args) {
        Value retval;
        Environment env;
        if ((env = getEnvironment()) == null) {
            return null;
        }
        if (name == null || name.length() == 0) {
            env.throwError("Error", "Invalid arguments.");
        }

        // Runs before every branch, including the base-class fallback.
        beforeScriptCall();

        if (name.equals("add") || name.equals("appendChild")
                || name.equals("insertBefore")) {
            // appendChild takes exactly one argument. add and insertBefore take exactly two.
            int size = args == null ? 0 : args.size();

            // insertBefore: (Element, Element)
            // appendChild: (Element)
            if (!name.equals("appendChild") && size != 2
                    || name.equals("appendChild") && size != 1) {
                env.throwError("Error", "Invalid arguments.");
            }
            Value v;
            OptionElement n = toOption(v = (Value) args.elementAt(0));
            if (n == null) {
                env.throwError("Error", "Object expected.");
            }

            // By default the option goes to the end.
            int index = options.size();

            if (size != 1) {
                v = (Value) args.elementAt(1);
                // A second argument with type code 64 must be an option already in this select and
                // sets the insert position. Any other second argument must have type code 1 and
                // keeps the end position.
                if (v.getType() == 64) {
                    // insertBefore

                    OptionElement before = toOption(v);

                    if ((index = before == null ? -1 : options
                            .indexOf(before)) < 0) {
                        env.throwError("Error", "Object expected.");
                    }
                } else {
                    if (v.getType() != 1) {
                        env.throwError("Error", "Object expected.");
                    }
                }
            }
            SelectElement p;
            if ((p = n.getSelect()) != null) {
                // Removing a moved option that sits before the target shifts the target down. With
                // [a,b,c], inserting a before c turns index 2 into 1 and yields [b,a,c].
                if (p == this && options.indexOf(n) < index) {
                    index--;
                }
                p.removeOptionNode(n);
            }
            insertOption(n, index);
            // add returns undefined. appendChild and insertBefore return the inserted option.
            retval = name.equals("add") ? env.undefinedValue : env.wrap(n);

        } else if (name.equals("remove")) {
            if (args == null || args.size() != 1) {
                env.throwError("Error", "Invalid arguments.");
            }
            Value v = (Value) args.elementAt(0);
            // remove takes one argument with type code 4. It is truncated to an int, and an
            // out-of-range index removes nothing.
            if (v.getType() != 4) {
                env.throwError("Error", "Invalid arguments.");
            }

            removeOptionAt((int) v.numberValue());
            retval = env.undefinedValue;
        } else if (name.equals("removeChild")) {
            if (args == null || args.size() != 1) {
                env.throwError("Error", "Invalid arguments.");
            }
            OptionElement n = toOption((Value) args.elementAt(0));

            int index = n == null ? -1 : options.indexOf(n);

            if (index < 0) {
                env.throwError("Error", "Object expected.");
            }

            removeOptionAt(index);
            retval = env.wrap(n);
        } else if (name.equals("replaceChild")) {
            if (args == null || args.size() != 2) {
                env.throwError("Error", "Invalid arguments.");
            }
            OptionElement replaced = toOption((Value) args.elementAt(1));

            int index = replaced == null ? -1 : options.indexOf(replaced);

            if (index < 0) {
                env.throwError("Error", "Object expected.");
            }

            OptionElement n = toOption((Value) args.elementAt(0));

            if (n == null) {
                env.throwError("Error", "Object expected.");
            }

            removeOptionAt(index);
            SelectElement p;
            if ((p = n.getSelect()) != null) {
                if (p == this && options.indexOf(n) < index) {
                    index--;
                }
                p.removeOptionNode(n);
            }
            insertOption(n, index);
            retval = env.wrap(replaced);
        } else {
            retval = super.invokeMethod(name, args);
        }
        return retval;
    }

    /**
     * Sets the focused index directly; no onblur or onfocus events are sent.
     */
    public final void setFocusedIndex(int index) {
        focusedIndex = index;
    }

    /**
     * Returns the OptionElement behind a script value of type code 64 that wraps one, and null for
     * anything else.
     */
    private static OptionElement toOption(Value v) {
        if (v != null && v.getType() == 64) {
            Scope s = v.toObject();

            if (!(s instanceof WrappedObjectScope)) {
                return null;
            }

            WrappedObjectScope ws = (WrappedObjectScope) s;
            Attributable n = ws.getTarget();

            if (!(n instanceof OptionElement)) {
                return null;
            }

            return (OptionElement) n;
        }

        return null;
    }

    @Override
    public final void setAttribute(String name, Value v) {
        // size and selectedIndex are converted to numbers and truncated. setSelectedIndex ignores
        // a value outside -1 to length-1.
        if (name.equals("size")) {

            displaySize = (int) v.toNumberValue().numberValue();

            return;
        }
        if (name.equals("selectedIndex")) {

            setSelectedIndex((int) v.toNumberValue().numberValue());
            return;
        }
        super.setAttribute(name, v);
    }

    @Override
    public final void collectNodes(Vector v, Filter filter) {
        // After the base class, each option in the private list is passed the same vector and
        // filter.
        super.collectNodes(v, filter);
        OptionElement n = null;
        int os = options.size();
        for (int i = 0; i < os; i++) {
            if ((n = getOption(i)) != null) {
                n.collectNodes(v, filter);
            }
        }
    }
}
