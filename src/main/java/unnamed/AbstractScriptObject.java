/*
 * Abstract base for objects with named properties and methods: subclasses supply initialization,
 * property reads and method calls, while property writes are final and have no effect.
 */
package unnamed;

import java.util.Vector;

public abstract class AbstractScriptObject implements Attributable {

  public abstract void initialize(Environment scope, Vector arguments);

  public abstract Value getProperty(String memberName);

  /**
   * Ignores all property assignments.
   */
  public final void setProperty(String memberName, Value memberValue) {
  };

  /**
   * Like initialize, this takes a raw Vector, so each subclass has to cast and check its argument
   * elements itself.
   */
  public abstract Value callMethod(String name, Vector arguments);
}
