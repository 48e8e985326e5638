/*
 * Table cell for TH tags that reports the header-cell default style; the no-argument constructor
 * makes a 1 by 1 cell.
 */
package unnamed;

public class TableHeaderCell extends TableCell {
    public TableHeaderCell() {
        this(1, 1, null);
    }

    public TableHeaderCell(int colSpan, int rowSpan, CssStyle style) {
        super(colSpan, rowSpan, style);
        tagName = "TH";
    }

    public final CssStyle getBoxType() {
        return DefaultStyles.TABLE_HEADER_CELL;
    }
}
