/*
 * Stores a rectangle's four edge coordinates as passed and reports its size; the layout context
 * argument is accepted but never stored.
 */
package unnamed;

public final class Bounds
{
    private int top;
    private int left;
    private int bottom;
    private int right;

    public Bounds(LayoutContext context, int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getHeight()
    {
        // Absolute difference keeps sizes non-negative even with swapped edges: top 10, bottom 4
        // gives height 6.
        return Math.abs(bottom - top);
    }

    public final int getWidth()
    {
        return Math.abs(right - left);
    }

    public final String toString()
    {
        return (new StringBuffer()).append("top = ").append(top).append(", left = ").append(left).append(", bottom = ").append(bottom).append(", right = ").append(right).toString();
    }
}
