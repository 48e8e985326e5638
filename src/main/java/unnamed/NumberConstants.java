package unnamed;

import java.util.Vector;

public class NumberConstants extends AbstractScriptObject {
  /**
   * The global scope.
   */
  private Environment global;

  public final void initialize(final Environment scope, final Vector arguments) {
    global = scope;
  }

  public final Value getProperty(final String memberName) {
    if (memberName.equals("MAX_VALUE")) {
      return global.maxValue;
    } else if (memberName.equals("MIN_VALUE")) {
      return global.minValue;
    } else if (memberName.equals("NaN")) {
      return global.nanValue;
    }

    return null;
  }

  public final Value callMethod(final String name, final Vector arguments) {
    return null;
  }
}
