/*
 * Reads positional arguments out of a Vector of Values, checking that the list exists, the index
 * is within its size and, on request, that the argument is a string.
 */
package com.rennedor.util;

import java.util.Vector;

import unnamed.Value;

/** Helper tools for extracting arguments from a vector of values. */
public final class Arguments {
  public static final Value getArgument(Vector args, int index) {
    if (args == null) {
      throw new IllegalArgumentException("Missing parameter list.");
    }
    // Only the upper bound is checked here; a negative index reaches elementAt.
    if (args.size() <= index) {
      throw new IndexOutOfBoundsException("Missing parameter.");
    }
    return (Value)args.elementAt(index);
  }
  
  public static final String getStringArgument(Vector args, int index, boolean requireString) {
	  final Value arg = getArgument(args, index);
    // type 16 marks a string value
    if (requireString && arg.getType() != 16) {
      throw new IllegalArgumentException("Argument must be String.");
    }
    // When requireString is false, any type is converted through toStringValue.
    return arg.toStringValue().stringValue();
  }
}
