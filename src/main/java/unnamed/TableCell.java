package unnamed;

public class TableCell extends ContainerElement {

    /// ///////////////////////////////////////////////////////////////////////
    // Members
    /// ///////////////////////////////////////////////////////////////////////

    /**
     * Number of columns the cell spans.
     */
    protected int colSpan;

    /**
     * Number of rows the cell spans.
     */
    protected int rowSpan;

    /**
     * Width left for the content after the borders and paddings; set at layout time.
     */
    private int widthForContent;

    /**
     * Index of the cell, exposed as the cellIndex property.
     */
    protected int cellIndex;

    // /////////////////////////////////////////////////////////////////////////
    // Constructor
    // /////////////////////////////////////////////////////////////////////////

    public TableCell() {
        // Defaults to a 1x1 span with no style.
        this(1, 1, null);
    }

    public TableCell(int colspan, int rowspan, CssStyle style) {
        super(style);
        tagName = "TD";
        colSpan = colspan;
        rowSpan = rowspan;
    }

    public final Node cloneElement(boolean deep) {
        // The copy keeps the spans but not the style or cellIndex; children are copied only when
        // deep.
        ContainerElement eb = new TableCell(colSpan, rowSpan, null);
        if (deep)
            eb.copyChildrenFrom(this);
        return eb;
    }

    /**
     * All the table cells have the same format.
     */
    public CssStyle getBoxType() {
        return DefaultStyles.tableCell;
    }

    /**
     * The cell's CSS width in pixels, or -1 when none (or auto) is set.
     */
    public final int getCssWidth() {
        Length cssWidth;
        // Resolves against the owning table, so parentNode must be a TableRow. AUTO counts as
        // unset.
        if ((cssWidth = (Length) getStyleValue(65577)) != null && cssWidth != DefaultStyles.AUTO)
            return cssWidth.resolveForNode(((TableRow) parentNode).getTable());
        else
            return -1;
    }

    /**
     * Get the width used for propotional table column allocation. For Table cells, it is the
     * intrinsic width.
     */
    public final int getIntrinsicWidth() {
        return width;
    }

    /**
     * Gets the width (or the absolute width for relative and floating blocks).
     * 
     * @return The width in pixels.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Table cells do not take the table margin offset into the account. This layout box is thus the
     * table box itself.
     */
    public final Container getTableContainer() {
        return ((TableRow) parentNode).getTable();
    }

    /**
     * Get the width left for the content, as calculated at layout time.
     */
    public final int getAvailableWidth() {
        // Valid only after layout; 0 before the first layout.
        return widthForContent;
    }

    /**
     * Calculate the sum of the horizontal borders and paddings of the cell.
     */
    public final int getHorizontalInsets() {
        TableElement table = ((TableRow) parentNode).getTable();

        // Borders resolve against the table. Example: borders 2+2 and paddings 4+4 give 12.
        return getLeftBorder().resolveForNode(table) + getRightBorder().resolveForNode(table) + getPaddingLeft() + getPaddingRight();
    }

    protected final Object getItem(int id, boolean inherit) {

        // For these four ids the cell always reports a zero Length instead of using the style
        // chain.
        if (id == 65578 || id == 65579 || id == 65580 || id == 65581)
            return new Length(getBoxType(), 0, 0);
        else
            return super.getItem(id, inherit);
    }

    public final void layout(int availableWidth, int left, int top, boolean fixedWidth) {

        /*
         * Width left for the content after the borders and paddings.
         */
        widthForContent = availableWidth - getHorizontalInsets();

        LayoutBox lb = getLayoutBox();
        lb.setPosition(left, top);

        // Set before updateBounds so the box first spans the full content width; it is then
        // replaced by the measured line width.
        width = widthForContent;
        lb.updateBounds();

        Bounds bounds = getContainer().getLayoutContext().layoutLines(this, getChildren(), getLeft(), getTop(), width, fixedWidth);

        width = bounds.getWidth();
        height = bounds.getHeight();

    }

    /**
     * Implements the read-only properties of a <TD> cell.
     */
    public final Value getProperty(String name) {
        Environment env = getEnvironment();
        if (env == null)
            return null;

        // Null when the cell has no environment.
        if (name.equals("cellIndex"))
            return new Value(env, cellIndex);
        else if (name.equals("colSpan"))
            return new Value(env, colSpan);
        else if (name.equals("rowSpan"))
            return new Value(env, rowSpan);
        else
            return super.getProperty(name);
    }

    public final void setProperty(String name, Value val) {
        if (name.equals("colSpan")) {
            // Truncated by the int cast (2.7 becomes 2). Layout is invalidated so the new span
            // takes effect.
            colSpan = (int) val.toNumberValue().numberValue();
            invalidateLayout();
        } else if (name.equals("rowSpan")) {
            rowSpan = (int) val.toNumberValue().numberValue();
            invalidateLayout();
        } else
            super.setProperty(name, val);
    }

    /**
     * Place aligned cell inside the box.
     * 
     * @param sw
     *            Horizontal origin of the cell.
     * @param sh
     *            Vertical origin of the cell.
     * @param w
     *            Resulting width.
     * @param h
     *            Resulting height.
     */
    public final void placeAligned(int sw, int sh, int w, int h) {
        // Free space. Any alignment not handled below keeps the full offset: with w 100 and width
        // 60, l is 40, center gives 20, left gives 0.
        int l = w - width;
        int t = h - height;

        String horizontal = getTextAlign();
        if (horizontal.equals("left"))
            l = 0;
        else if (horizontal.equals("center"))
            l /= 2;

        // Vertical alignment comes from the style and must be a non-null string; values other than
        // top and middle keep the full offset.
        String vertical = (String) getStyleValue(65597);
        if (vertical.equals("top"))
            t = 0;
        else if (vertical.equals("middle"))
            t /= 2;

        // Contents shift from the current offset to the new origin plus alignment. This must
        // precede moveTo, which changes that offset.
        moveBy(sw - getOffsetX() + l, sh - getOffsetY() + t);
        moveTo(sw, sh);

        // After placement the cell fills the whole slot it was given.
        width = w;
        height = h;
    }
}
