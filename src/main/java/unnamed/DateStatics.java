package unnamed;

import java.util.Vector;

public class DateStatics extends AbstractScriptObject {

    private Environment env;

    public DateStatics() {
    }

    public final void initialize(Environment var_env, Vector var_args) {
        this.env = var_env;
    }

    public final Value getProperty(String var_name) {
        if (!(var_name.equals("now") || var_name.equals("parse") || var_name.equals("UTC"))) {
            return null;
        }

        return new Value(env, new MethodCallbackFunction(env, this, var_name));
    }

    public final Value callMethod(String var_name, Vector var_args) {
        if (var_name.equals("now")) {
            return new Value(env, System.currentTimeMillis());
        }

        if (var_name.equals("parse")) {
            return new Value(env, System.currentTimeMillis());
        }

        if (var_name.equals("UTC")) {
            return new Value(env, DateObject.makeTime("UTC", var_args));
        }

        return null;
    }
}
