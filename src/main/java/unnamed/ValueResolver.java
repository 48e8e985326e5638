/*
 * Maps an Attributable to its script wrapper from the given Environment; anything else yields
 * null.
 */
package unnamed;

import com.rennedor.util.BinaryFunction;

final class ValueResolver implements BinaryFunction {

    public final Object apply(Object node, Object env) {
        if ((null == node) || (!(node instanceof Attributable))) {
            return null;
        }

        return ((Environment) env)
                .wrap((Attributable) node);
    }
}
