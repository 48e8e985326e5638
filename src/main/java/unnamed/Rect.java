package unnamed;

/** A mutable rectangle given by its left, top, right and bottom edges. */
public class Rect {

    public int left;
    public int top;
    public int right;
    public int bottom;

    public Rect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Right minus left and bottom minus top; e.g. (2, 3, 10, 7) is 8 wide and 4 high.
     */
    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    public final Rect getRect() {
        return this;
    }
}
