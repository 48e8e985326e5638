package unnamed;

import com.rennedor.util.Filter;

final class InstanceFilter
implements Filter {
  /**
   * The owner argument is ignored, so no state is kept.
   */
  InstanceFilter(Owner owner) {}
  
  public final boolean accept(Object object) {
    if (object == null) {
      return false;
    }
    // Subtypes of FocusableElement are accepted too.
    return object instanceof FocusableElement;
  }
}
