/*
 * A text node that keeps both the raw text and a copy with its whitespace normalised. At layout
 * time it breaks the normalised copy into TextRun children, one per line piece, and places each
 * through LayoutContext between the node's start and end edge boxes. In the shown code, the text
 * fields change only through setInnerText, which normalises, stores both strings and invalidates
 * layout. The script properties value, innerText, nodeValue and textContent all write through it.
 * Painting draws only the visible children, and inherited style lookups are answered by the
 * container.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextNode extends SpanElement {

    /**
     * The text exactly as set, returned by getText and by script reads.
     */
    private String text;
    /**
     * The text with tab, LF, FF and CR turned into spaces and runs of spaces collapsed to one.
     * Only this copy is laid out.
     */
    private String normalizedText;

    public TextNode() {
        this("", null);
    }

    public TextNode(String data) {
        this(data, null);
    }

    public TextNode(String data, CssStyle style) {
        setInnerText(data);
        nodeName = "#text";
    }

    /**
     * Used by cloneElement. It runs setInnerText on the source's raw text, so the clone builds its
     * own normalised copy.
     */
    private TextNode(TextNode text) {
        super(text);
        if (text != null) {
            this.setInnerText(text.text);
        }
    }

    public final Node cloneElement(boolean deep) {
        return new TextNode(this);
    }

    /**
     * Lays the text out in lines inside the container's bounds. Each line runs from the left bound
     * for at least two 'M' widths, or for the available width if that is larger, and is one font
     * height tall. Characters are measured one at a time. When the next character would reach the
     * right edge, the text is cut at a break point and the rest continues on a new line.
     */
    public final void layout(LineBox lineBox, boolean fixedWidth) {
        String normalText = textOrEmpty(normalizedText);
        clearChildren();
        Container flowContainer = getContainer();
        LayoutBox flow = flowContainer.getFlow();
        LayoutContext.layoutBox(flow, lineBox, startEdge.getLayoutBox(), fixedWidth);
        LayoutBox box = getLayoutBox();
        Font font = box.font;
        // Two 'M' widths set the minimum line width. For example, with 'M' 7 pixels wide, a line
        // is at least 14 pixels even when the container reports less.
        int expectedWidth = font.charWidth('M') << 1;
        int expectedHeight = font.getHeight();

        Rect bounds = flowContainer.getBounds();
        int minX = bounds.left;
        int minY = bounds.top;
        int maxX = minX + Math.max(expectedWidth, flowContainer.getAvailableWidth(this));
        // The first line starts at this node's position plus its top and left padding, but never
        // left of or above the container's bounds.
        int startX = Math.max(minX, box.x + box.paddingLeft);
        int startY = Math.max(minY, box.y + box.paddingTop);

        Rect line = new Rect(startX, startY, maxX, startY + expectedHeight);
        lineBox.beginLine(flow, line, 0);
        int s = 0;
        int nextSpace = -1;
        int length = normalText.length();
        char[] chars = normalText.toCharArray();
        int wordWidth = 0;
        int i;
        // wordWidth is the width placed on the current line since s, not just the current word.
        // nextSpace is the index of the last space on this line, or -1.
        for (i = 0; i < length; ++i) {
            int charWidth = font.charWidth(chars[i]);
            if (line.left + wordWidth + charWidth >= line.right) {
                boolean spacing = true;
                // The break point is the last space, or the previous character if that comes
                // earlier. For example, with "ab cd" and a space at index 2, breaking at i=4 gives
                // e=2, so "ab " goes on this line and the next piece starts at index 3.
                int e = Math.min(nextSpace, i - 1);
                // With no break point, a line that did not start at minX moves to a fresh line
                // first. A line already at minX has to split the run before the current character,
                // and no space is used up.
                if (-1 == e) {
                    if (line.left != minX) {
                        line = new Rect(minX, line.top + expectedHeight, maxX, line.top + expectedHeight + expectedHeight);
                        lineBox.flush();
                        lineBox.beginLine(flow, line, line.left + wordWidth + charWidth);
                        continue;
                    }
                    e = i - 1;
                    spacing = false;
                }
                LayoutContext.layoutBox(flow, lineBox, addWords(chars, s, e - s + (spacing ? 1 : 0)), fixedWidth);
                line = new Rect(minX, line.top + expectedHeight, maxX, line.top + expectedHeight + expectedHeight);
                lineBox.flush();
                lineBox.beginLine(flow, line, 0);
                // With a space break, the space ends the previous piece and s moves just past it.
                s = i = e + (spacing ? 1 : 0);
                nextSpace = -1;
                wordWidth = 0;
                charWidth = 0;
            }
            if (chars[i] == ' ') {
                nextSpace = i;
            }
            wordWidth += charWidth;
        }
        // Whatever text remains, possibly none, becomes the last piece, followed by the end edge
        // box.
        LayoutContext.layoutBox(flow, lineBox, addWords(chars, s, i - s), fixedWidth);
        LayoutContext.layoutBox(flow, lineBox, endEdge.getLayoutBox(), fixedWidth);
    }

    public final void layoutChildren() {
        super.layoutChildren();
        // After the inherited step, each TextRun child lays out its own children.
        int count = children == null ? 0 : children.size();
        for (int index = 0; index < count; ++index) {
            Node child = (Node) children.elementAt(index);
            child.layoutChildren();
        }
    }

    /**
     * Children without a layout box get layoutChildren first. The result is true as soon as any
     * child reports changes.
     */
    public final boolean hasChildChanges() {
        int count = children == null ? 0 : children.size();
        for (int index = 0; index < count; ++index) {
            Node child = (Node) children.elementAt(index);
            if (child.layoutBox == null) {
                child.layoutChildren();
            }
            if (child.hasChildChanges()) {
                return true;
            }
        }
        return false;
    }

    protected final void paintContent(Graphics g, int layer) {
        int count = children == null ? 0 : children.size();
        for (int index = 0; index < count; ++index) {
            Node child = (Node) children.elementAt(index);
            if (child.isVisible()) {
                child.paint(g, layer);
            }
        }
    }

    public final void paintOutline(Graphics g) {
        Rect bounds = container.getBounds();
        int top = layoutBox.paddingBoxHeight;
        int height = layoutBox.outerHeight;
        paintBorders(g, bounds.left, top, bounds.right, top + height);
    }

    public final String getText() {
        return text;
    }

    public final void setInnerText(String text) {
        clearChildren();
        String normal;
        if (text == null) {
            normal = "";
        } else {
            // Tab, LF, FF and CR become spaces and runs of spaces collapse into one
            int length = 0;
            char[] chars = null;
            boolean afterSpace = false;
            int count = text.length();
            for (int i = 0; i < count; i++) {
                char ch = text.charAt(i);
                boolean replaced = false;
                // 0x3600 has bits 9, 10, 12 and 13 set, which are the tab, LF, FF and CR codes.
                // The ch < ' ' test keeps the shift amount below 32.
                if (ch < ' ' && 0 != (0x3600 & 1 << ch)) {
                    ch = ' ';
                    replaced = true;
                }
                if (!afterSpace) {
                    // The array is copied only at the first change, with length restarting at i,
                    // so text that needs no change is kept as the same String. For example, "a\tb"
                    // is copied at index 1 and becomes "a b". "a  b" is copied at the second space
                    // and also becomes "a b".
                    if (replaced && null == chars) {
                        chars = text.toCharArray();
                        length = i;
                    }
                    if (null != chars) {
                        chars[length] = ch;
                        length++;
                    }
                    if (' ' == ch) {
                        afterSpace = true;
                    }
                } else if (' ' == ch) {
                    if (null == chars) {
                        chars = text.toCharArray();
                        length = i;
                    }
                } else {
                    if (null != chars) {
                        chars[length] = ch;
                        length++;
                    }
                    afterSpace = false;
                }
            }
            // A leading space and a trailing space each survive, since only a second space in a
            // run is dropped.
            normal = null != chars ? new String(chars, 0, length) : text;
        }
        this.normalizedText = normal;
        this.text = text;
        invalidateLayout();
    }

    public final Container getStyleContainer() {
        return container;
    }

    /**
     * Adds words in given substring.
     */
    private LayoutBox addWords(char[] text, int i, int count) {
        LayoutBox b = getLayoutBox();
        boolean alignRight = b.textAlign == "right";
        int s = i;
        int e = s + count;
        char[] scanner = null;
        if (i != 0) {
            while (s < e && text[s] <= ' ') {
                ++s;
            }
        }
        if (alignRight) {
            --e;
            while (e >= s && text[e] <= ' ') {
                --e;
            }
            ++e;
        }
        for (int j = s; j < e; j++) {
            if (null != scanner) {
                scanner[(j - s)] = text[j];
            }
            if (text[j] < ' ' && 0 != (1 << text[j] & 13824)) {
                if (null == scanner) {
                    scanner = new char[s - e];
                    for (int k = 0; k + s < j; k++) {
                        scanner[k] = text[(k + s)];
                    }
                }
                scanner[(j - s)] = ' ';
            }
        }
        if (null != scanner) {
            count = e - s;
            i = 0;
            text = scanner;
        } else {
            i = s;
            // Here count becomes the end index, so the String below takes e - s characters
            // starting at s.
            count = e;
        }
        String word = new String(text, i, count - i);
        TextRun run = new TextRun(word);
        appendChild(run);
        return run.getLayoutBox();
    }

    public final Value getProperty(final String name) {
        Environment env = getEnvironment();
        // Each of the four text property names returns the raw text, not the normalised copy.
        if (name.equals("value") || name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            return new Value(env, getText());
        } else if (name.equals("nodeType")) {
            // Reports nodeType 3, the DOM's number for text nodes.
            return new Value(env, 3L);
        }

        return super.getProperty(name);
    }

    public final void setProperty(final String name, final Value value) {
        if (name.equals("value") || name.equals("innerText") || name.equals("nodeValue") || name.equals("textContent")) {
            setInnerText(value.toStringValue().stringValue());
        } else {
            super.setProperty(name, value);
        }
    }

    /**
     * Non-inherited lookups of keys whose low byte is 15 or more use the normal lookup. Every
     * other lookup is answered from the container's attribute.
     */
    protected final Object lookupStyle(int key, boolean inherit) {
        if (!inherit && (key & 0xff) >= 15) {
            return super.lookupStyle(key, inherit);
        }
        return container.getAttribute(key);
    }

    public final void setListener(CssStyle style) {
    }

    public final void reset2() {
    }

    /**
     * Any notified change resets the node, whatever the index and value.
     */
    public final void notifyChange(int index, Object value) {
        reset();
    }

    public final void onStyleChanged(short mask) {
    }
}
