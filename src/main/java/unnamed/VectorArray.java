package unnamed;

import java.util.Vector;

final class VectorArray implements ArrayObject {
  /**
   * The script environment of this array object.
   */
  private final Environment env;

  /**
   * The elements included in this array.
   */
  private Vector elements;

  /**
   * Creates a new instance of <code>VectorArray</code> belonging to the given environment.
   * @param env The environment to which this array object belongs.
   */
  VectorArray(Environment env, Vector arguments) {
    this.env = env;
    // The given Vector is kept, not copied, so later changes to it show through this array.
    elements = arguments;
  }

  /**
   * Does nothing; the elements are set by the constructor.
   */
  public final void initialize(Environment env, Vector arguments) {
  }

  public final Value getProperty(String name) {
    if (name.equals("length")) {
      // length is the Vector's current size. Every other name reads as null.
      return new Value(env, elements.size());
    }

    return null;
  }

  public final void setProperty(String name, Value value) {
  }

  public final Value getAt(int index) {
    // An index past the end gives null. A negative index reaches Vector.elementAt, which throws
    // ArrayIndexOutOfBoundsException.
    return ((index < elements.size()) ? ((Value) elements.elementAt(index)) : null);
  }

  public final Value callMethod(String name, Vector arguments) {
    return null;
  }

  public final int size() {
    return 0;
  }
}
