/*
 * Filter that accepts only Node candidates whose tag name, lowercased, equals the constructor's
 * name, lowercased once there; null, non-Node or tag-less candidates are rejected.
 */
package unnamed;

public final class CaseInsensitiveFilter implements com.rennedor.util.Filter {
  private String lowerCaseName = null;

  public CaseInsensitiveFilter(DocumentBinding page, String name) {
    this.lowerCaseName = name.toLowerCase();
  }

  public final boolean accept(Object candidate) {
    if (candidate != null && candidate instanceof Node) {
      String nodeName = ((Node) candidate).getTagName();
      if (nodeName != null) {
         return nodeName.toLowerCase().equals(this.lowerCaseName);
      }
    }

    return false;
  }
}
