/*
 * Anchor element used as a soft-key bar entry. Built from an ad item, it holds either an image or
 * a text child, paints its visible children in order, and on activation asks the app configuration
 * singleton to navigate to its link.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public final class SoftKeyBarScreen extends AnchorElement {
  public SoftKeyBarScreen() {
    // The cast selects the String overload, since both private constructors accept null as their
    // first argument; that overload ignores its arguments and leaves the link null.
    this((String) null, null);
  }

  /**
   * Creates a new soft key bar entry for the given ad item.
   */
  public SoftKeyBarScreen(final com.rennedor.util.AdItem adItem) {
    this(adItem, null);
  }

  private SoftKeyBarScreen(final com.rennedor.util.AdItem adItem,
      final CssStyle style) {
    // The ad's link becomes the anchor target that activate later navigates to.
    super(adItem.getLink(), null);

    if (adItem.isImage()) {
      appendChild(new ImageElement(adItem.getImageUrl(), true));
    } else {
      appendChild(new TextNode(adItem.getText()));
    }

    className = "SOFTKEYBARAD";
  }

  private SoftKeyBarScreen(final String text, final CssStyle style) {
    super(null, null);
    className = "SOFTKEYBARAD";
  }

  public final boolean hasSoftKeys() {
    // Reports only whether the inherited softKeys field is set.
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

  protected final boolean activate(final int keyCode) {
    // A RuntimeException from navigation is swallowed, and true is returned either way, so
    // activation counts as handled even when the link did not open.
    try {
      com.rennedor.util.AppConfig.getInstance().navigate(href);
    } catch (RuntimeException e) {
      // the link cannot be opened on this device; ignored
    }

    return true;
  }
}
