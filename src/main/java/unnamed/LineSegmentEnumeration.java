/*
 * Enumerates a run of lines from a WrappedTextView and returns each one as a new char array copied
 * from the view's buffer. A line runs from its entry in lineStarts to the next entry, or to the
 * view's length for the last line, minus one trailing newline. Iteration stops after limit lines
 * or at the end of lineStarts.
 */
package unnamed;

import java.util.Enumeration;

/** Fairly trivial enumeration class to enumerate over the lines handled in the WrappedTextView. */
final class LineSegmentEnumeration implements Enumeration
{
    private int position;
    private final int start;
    /**
     * Number of lines to return, counted from start; it is not an end index.
     */
    private final int limit;
    private final WrappedTextView text;

    LineSegmentEnumeration(final WrappedTextView text, final int start, final int limit) {
        this.text = text;
        this.start = start;
        this.limit = limit;
        this.position = this.start;
    }

    // Enumeration
    public final boolean hasMoreElements()
    {
        return this.position < (this.start + this.limit)
                && this.position < text.lineStarts.length;
    }

    public final Object nextElement() {
        final int offset = text.lineStarts[this.position];
        int endOffset;
        // The last line has no following start, so it ends at the view's text length.
        if (this.position == (text.lineStarts.length - 1)) {
            endOffset = text.length;
        } else {
            endOffset = text.lineStarts[this.position + 1];
        }
        // Leave out a trailing new line
        if (endOffset > offset && text.buffer[endOffset - 1] == '\n') {
            endOffset--;
        }
        final char[] retVal = new char[endOffset - offset];

        System.arraycopy(text.buffer, offset, retVal, 0, endOffset - offset);
        this.position++;

        return retVal;
    }
}
