package com.rennedor.util;

/**
 * A binary function applies an operator to her arguments.
 * Binary functions may be used to parameterize the behavior of
 * higher-order functions.
 */
public interface BinaryFunction {
    /**
     * Applies her arguments to an operator.
     * @param arg1 an Object representing the first argument
     * @param arg2 an Object representing the second argument
     * @return an Object representing the result
     */
    Object apply(Object arg1, Object arg2);
}
