package unnamed;

/** A TableHeaderCell under the feed page's name. */
public final class TitleCell extends TableHeaderCell {

    public TitleCell(int colSpan, int rowSpan, CssStyle style) {
        super(colSpan, rowSpan, style);
    }
}
