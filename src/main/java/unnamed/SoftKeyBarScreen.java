package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public final class SoftKeyBarScreen extends AnchorElement {
  public SoftKeyBarScreen() {
    this((String) null, (CssStyle) null);
  }

  /**
   * Creates a new soft key bar entry for the given ad item.
   */
  public SoftKeyBarScreen(final com.rennedor.util.AdItem argAdItem) {
    this(argAdItem, null);
  }

  private SoftKeyBarScreen(final com.rennedor.util.AdItem argAdItem,
      final CssStyle argAdStyle) {
    super(argAdItem.getLink(), null);

    if (argAdItem.isImage()) {
      appendChild(new ImageElement(argAdItem.getImageUrl(), true));
    } else {
      appendChild((Node) new TextNode(argAdItem.getText()));
    }

    className = "SOFTKEYBARAD";
  }

  private SoftKeyBarScreen(final String argAdText, final CssStyle argAdStyle) {
    super(null, null);
    className = "SOFTKEYBARAD";
  }

  public final boolean hasSoftKeys() {
    if (softKeys == null) {
      return false;
    }

    return true;
  }

  protected final void paintChildren(final Graphics g, final int layer) {
    int sz;
    int i = 0;
    sz = children.size();
    Node child;

    for (i = 0, child = null; i < sz; ++i) {
      child = (Node) children.elementAt(i);

      if (child.isVisible()) {
        child.paint(g, layer);
      }
    }
  }

  protected final boolean activate(final int isClick) {
    try {
      com.rennedor.util.AppConfig.getInstance().navigate(href);
    } catch (RuntimeException e) {
      // the link cannot be opened on this device; ignored
    }

    return true;
  }
}
