package unnamed;

/** A TableElement under the feed page's name. */
public final class Table extends TableElement {

    public Table(CssStyle style) {
        super(style);
    }
}
