/*
 * Script object that exposes MAX_VALUE, MIN_VALUE and NaN, each read from the environment that
 * initialize saves. initialize has to run before getProperty.
 */
package unnamed;

import java.util.Vector;

public class NumberConstants extends AbstractScriptObject {
  /**
   * The script environment.
   */
  private Environment env;

  public final void initialize(final Environment env, final Vector arguments) {
    this.env = env;
  }

  public final Value getProperty(final String memberName) {
    if (memberName.equals("MAX_VALUE")) {
      return env.maxValue;
    } else if (memberName.equals("MIN_VALUE")) {
      return env.minValue;
    } else if (memberName.equals("NaN")) {
      return env.nanValue;
    }

    // Any other name, matched case-sensitively, yields null, and callMethod returns null for every
    // name.
    return null;
  }

  public final Value callMethod(final String name, final Vector arguments) {
    return null;
  }
}
