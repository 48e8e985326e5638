package unnamed;

public class Paragraph extends ContainerElement
{
  public Paragraph(boolean is_block_quote) {
    this(is_block_quote, null);
  }

  public Paragraph(boolean is_block_quote, CssStyle style) {
    super(style);
    tagName = is_block_quote ? "BLOCKQUOTE" : "P";
  }

  public Paragraph(Paragraph clone) {
    super(clone);
  }

  public Node cloneElement(boolean deep) {
    ContainerElement clone = new Paragraph(this);
    if (deep) clone.copyChildrenFrom(this);
    return clone;
  }

  protected final CssStyle getBoxType() {
    return tagName.equals("BLOCKQUOTE") ? DefaultStyles.blockquoteStyle : DefaultStyles.paragraphStyle;
  }

}
