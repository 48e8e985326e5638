/*
 * A Filter that accepts only Node objects whose tag name equals the given name, ignoring case
 * because both sides are lowercased. Null, other objects and nodes without a tag name are
 * rejected.
 */
package unnamed;

import com.rennedor.util.Filter;

final class NameMatcher implements Filter {
   private String pattern = null;

   public NameMatcher(DocumentBinding canvas, String name) {
      this.pattern = name.toLowerCase();
   }

   public final boolean accept(Object obj) {
      if (obj != null && obj instanceof Node) {
         String name = ((Node)obj).getTagName();
         if (name != null) {
            return name.toLowerCase().equals(this.pattern);
         }
      }

      return false;
   }
}
