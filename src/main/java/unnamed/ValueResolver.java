package unnamed;

import com.rennedor.util.BinaryFunction;

final class ValueResolver implements BinaryFunction {

    public final Object apply(Object var_wrapped_node, Object var_env) {
        if ((null == var_wrapped_node) || (!(var_wrapped_node instanceof Attributable))) {
            return null;
        }

        Environment env;

        return (env = (Environment) var_env)
                .wrap((Attributable) var_wrapped_node);
    }
}
