/*
 * Container element for P or BLOCKQUOTE; the tag chosen at construction selects the default style,
 * and cloneElement copies children only for deep clones.
 */
package unnamed;

public class Paragraph extends ContainerElement
{
  public Paragraph(boolean blockQuote) {
    this(blockQuote, null);
  }

  public Paragraph(boolean blockQuote, CssStyle style) {
    super(style);
    tagName = blockQuote ? "BLOCKQUOTE" : "P";
  }

  public Paragraph(Paragraph clone) {
    super(clone);
  }

  public Node cloneElement(boolean deep) {
    ContainerElement clone = new Paragraph(this);
    // A shallow clone keeps no children.
    if (deep) clone.copyChildrenFrom(this);
    return clone;
  }

  protected final CssStyle getBoxType() {
    return tagName.equals("BLOCKQUOTE") ? DefaultStyles.blockquoteStyle : DefaultStyles.paragraphStyle;
  }

}
