/*
 * Keeps a text area's buffer split into display lines, wrapping at spaces, or mid-word, once a
 * line grows wider than the area, and draws the visible rows with a cursor. lineStarts holds the
 * buffer index where each display line begins, and wrappedUpTo marks how many entries are still
 * valid; layout, setText and edits lower that mark so the next paint rewraps from there. The
 * cursor is tracked as currentLine plus offsetInLine, kept in step by the move methods and
 * recomputed when the cursor differs from the owner's cachedCursor.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Extension of <code>TextInput</code> to allow line and word wrapping.
 *
 */
public final class WrappedTextView extends TextInput {

    protected int[] lineStarts;
    /**
     * wrappedUpTo equal to lineStarts.length means wrapping is complete; a smaller value is the
     * first line paint rewraps from.
     */
    private int wrappedUpTo, totalHeight, currentLine, offsetInLine;
    private final TextArea textArea;
    private String alignment;
    
    public WrappedTextView(TextArea owner) {
        super(owner, 4096);
        this.textArea     = owner;
        this.totalHeight = 0;
        lineStarts = new int[1];
    }

    public final void layout() {
        LayoutBox box = getDisplayState();
        Font font = box.font;
        int width  = font.charWidth('W') * textArea.cols;
        // Width fits cols wide 'W' characters plus 2, capped by what the parent allows; height is
        // rows font lines.
        textArea.contentWidth  = Math.min(textArea.getParentNode().getAvailableWidthFor(textArea), width + 2);
        textArea.contentHeight = font.getHeight() * textArea.rows;
        
        // Resetting to 0 makes the next paint rewrap the whole text for the new size.
        wrappedUpTo = 0;
        box.updateBounds();
    }

    public final boolean moveLeft() {
        boolean status = super.moveLeft();
        if (status) {
            // Stepping left past the start of the current line moves to the previous one, and the
            // column is then taken from that line's start.
            if (currentLine > 0 && cursor < lineStarts[currentLine]) {
                currentLine--;
            }
            offsetInLine = cursor - lineStarts[currentLine];
        }
        return status;
    }

    public final boolean moveRight() {
        boolean status = super.moveRight();
        if (status) {
            if (currentLine < lineStarts.length - 1 &&
                cursor >= lineStarts[currentLine + 1]) {
                currentLine++;
            }
            offsetInLine = cursor - lineStarts[currentLine];
        }
        return status;
    }

    /**
     * Maps a column from the given line onto currentLine, which callers have already moved: right
     * alignment keeps the distance from the line end (column 4 of a 5-character line becomes
     * column 2 of a 3-character line), center keeps the distance from the middle, and otherwise
     * the column is clamped to the last character.
     */
    private int alignOffset(int offset, int line) {
        if("right".equals(alignment)) {
            int desiredOffset = lineLength(line) - offset;
            int realOffset    = lineLength(currentLine) - desiredOffset;
            return Math.max(0, realOffset);
        } else if("center".equals(alignment)) {
            int desiredOffset = offset - lineLength(line)/2;
            int realOffset    = lineLength(currentLine)/2 + desiredOffset;
            if(realOffset < 0) {
                return 0;
            } else if(realOffset > lineLength(currentLine)) {
                return Math.max(0, lineLength(currentLine) - 1);
            } else {
                return realOffset;
            }
        }
        // default alignment: move to the left!
        return Math.max(0, Math.min(offset, lineLength(currentLine) - 1));
    }
    
    // number of characters in the given line
    private int lineLength(int line) {
        return (line+1 == lineStarts.length
                ?  length
                :  lineStarts[line+1]) -
               lineStarts[line];
    }

    private void clampWrappedLines(int i) {
        // Only lowers the mark, so after several edits the earliest line needing rewrap is kept.
        if (wrappedUpTo > i) {
            wrappedUpTo = i;
        }
    }

    private void resizeLineStarts(int size) {
        int oldStarts[] = lineStarts;
        lineStarts = new int[size];
        System.arraycopy(oldStarts, 0, lineStarts,
                         0, Math.min(oldStarts.length, size));

        // invalidate the cached cursor position
        textArea.cachedCursor = -1;
        computeCurrentLine();
    }

    public final void setText(String text) {
        super.setText(text);
        clampWrappedLines(0);
    }

    private void computeCurrentLine() {
        if (textArea.cachedCursor != cursor) {
            for (int i = 0; i < lineStarts.length; i++) {
                if (i + 1 < lineStarts.length && 
                    lineStarts[i] <= cursor && 
                    lineStarts[i + 1] > cursor) {
                    currentLine = i;
                    break;
                } else if (i == lineStarts.length - 1) {
                    currentLine = i;
                }
            }
            offsetInLine = cursor - lineStarts[currentLine];
        }
        textArea.cachedCursor = cursor;
    }

    public final synchronized boolean handleKey(int keycode) {
        boolean changed = false;

        if (keycode == Screen.keyDown) {
            // Up and down keep a column through alignOffset and clear any selection; the result is
            // false when the cursor moved, matching the inverted result taken from super.handleKey
            // for other keys.
            if (currentLine < lineStarts.length - 1) {
                selecting     = (false); // clear selection
                currentLine++;
                offsetInLine  = alignOffset(offsetInLine, currentLine-1);
                cursor        = lineStarts[currentLine] + offsetInLine;
                changed       = true;
            }
        } else if (keycode == Screen.keyUp) {
            if (currentLine > 0) {
                selecting     = (false); // clear selection
                currentLine--;
                offsetInLine  = alignOffset(offsetInLine, currentLine+1);
                cursor        = lineStarts[currentLine] + offsetInLine;
                changed       = true;
            }
          } else {
              changed = !super.handleKey(keycode);
              if (changed) {
                  // An edit invalidates wrapping from the current line onward.
                  clampWrappedLines(currentLine);
              }
          }

          return !changed;
      }

    /** Paints this control. The textual content is wrapped to the
    * available width first, if it has changed.
    *
    * @param g the graphics context
    */
    public final void paint(Graphics g) {
        // keep the current line visible
        if(textArea.hasFocus()) {
            // Scrolls so the current line stays inside a rows-high window; this is repeated below
            // with the row count derived from the owner's content height.
            if(currentLine < textArea.firstVisibleLine) {
                textArea.firstVisibleLine = currentLine;
            } else if(currentLine >= textArea.firstVisibleLine + textArea.rows) {
                textArea.firstVisibleLine = (currentLine - textArea.rows) + 1;
            }
        }
        final int originX  = textArea.area.originX;
        final int originY  = textArea.area.originY;
        final int width    = textArea.area.width;
        final int height   = textArea.area.height;
        final String align = textArea.area.text;
        TextArea.applyColor(textArea, g);
        final Font font    = textArea.area.font;
        final int lineHeight  = font.getHeight();
        final int numberRows = height/font.getHeight();
        alignment = align;

        // Rewraps from lineStarts[wrappedUpTo] to the end of the buffer, growing the array one
        // entry at a time as new lines appear; tokenStart remembers the character after the last
        // space.
        if (wrappedUpTo < lineStarts.length) {
            int lineStart = lineStarts[wrappedUpTo];
            int tokenStart = lineStarts[wrappedUpTo];
            int i = lineStarts[wrappedUpTo];
            for (; i < length; i++) {
                if (buffer[i] == '\n') {
                    wrappedUpTo++;
                    if (wrappedUpTo >= lineStarts.length) {
                        resizeLineStarts(wrappedUpTo + 1);
                    }
                    lineStarts[wrappedUpTo] = i + 1;
                    lineStart = i + 1;
                } else {
                    if (buffer[i] == ' ') {
                        tokenStart = i + 1;
                    }
                    // When the run from lineStart through i is wider than the area, the new line
                    // starts at tokenStart if that lies after lineStart, otherwise at i: with room
                    // for 5 characters, "ab cdefg" breaks at index 3, before "cde".
                    if (font.charsWidth(buffer, lineStart, i - lineStart + 1) 
                        > width) {
                        wrappedUpTo++;
                        if (wrappedUpTo >= lineStarts.length) {
                            resizeLineStarts(wrappedUpTo + 1);
                        }
                        lineStarts[wrappedUpTo] = lineStart = 
                        (tokenStart - lineStart > 0) ? tokenStart : i;
                    }
                }
            }

            // Drops stale entries past the last line found, then marks wrapping complete by
            // setting wrappedUpTo to the array length.
            if (wrappedUpTo + 1 < lineStarts.length) {
                resizeLineStarts(wrappedUpTo + 1);
            }
            wrappedUpTo = lineStarts.length;
            computeCurrentLine();
        }

        // Compute the current line and offset in line
        computeCurrentLine();

        // update the alignment, the first visible line and the total height from the owner
        Font ownerFont = textArea.getFont();
        String ownerAlign = textArea.getTextAlign();
        int innerHeight = textArea.getContentHeight();
        int ownerLineHeight = ownerFont.getHeight();
        int visibleRows = innerHeight / ownerFont.getHeight();
        if (textArea.hasFocus()) {
            alignment = ownerAlign;
            if (currentLine < textArea.firstVisibleLine) {
                textArea.firstVisibleLine = currentLine;
            } else if (currentLine >= textArea.firstVisibleLine + visibleRows) {
                textArea.firstVisibleLine = currentLine - visibleRows + 1;
            }
        }
        // totalHeight counts every wrapped line but is never less than the content height.
        totalHeight = ownerLineHeight * lineStarts.length;
        if (totalHeight < innerHeight) {
            totalHeight = innerHeight;
        }

        // Draw the lines
        final int firstLine = textArea.firstVisibleLine;
        int lineNo = 0;
        for (Enumeration e = new LineSegmentEnumeration(this, firstLine, numberRows); 
            e.hasMoreElements(); lineNo++) {
            int offset = 0;
            char part[] = (char []) e.nextElement();
            // Centred and right-aligned lines are shifted by their measured width: a 60-pixel line
            // in a 100-pixel area starts 20 pixels in when centred.
            if ("center".equals(align)) {
                int lineWidth = font.charsWidth(part, 0, part.length);
                offset = width/2 - lineWidth/2;
            } else if ("right".equals(align)) {
                int lineWidth = font.charsWidth(part, 0, part.length);
                offset = width - lineWidth;
            }
            g.drawChars(part, 0, part.length,
                        originX + offset, originY + lineNo*lineHeight, 
                        Graphics.TOP | Graphics.LEFT);
            if (textArea.hasFocus() && 
                lineNo + textArea.firstVisibleLine == currentLine) {
                // The cursor goes after the width of the first offsetInLine characters of the row,
                // and the text colour is applied again after drawing it.
                offset += font.charsWidth(part, 0, Math.min(part.length, offsetInLine));
                drawCursor(g, buffer, originX + offset,
                originY + lineNo*lineHeight);
                TextArea.applyColor(textArea, g);
            }
        }
    }

    public final CssStyle getStyle() {
        return DefaultStyles.TEXT_AREA;
    }
} // End of WrappedTextView.java class
