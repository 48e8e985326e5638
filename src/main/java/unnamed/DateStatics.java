/*
 * Supplies the static members of the script Date constructor: getProperty hands out callable
 * wrappers for now, parse and UTC, and callMethod evaluates them.
 */
package unnamed;

import java.util.Vector;

public class DateStatics extends AbstractScriptObject {

    private Environment env;

    public DateStatics() {
    }

    /**
     * Must run before getProperty or callMethod, which build Values with the stored environment.
     */
    public final void initialize(Environment env, Vector args) {
        this.env = env;
    }

    public final Value getProperty(String name) {
        if (!(name.equals("now") || name.equals("parse") || name.equals("UTC"))) {
            return null;
        }

        return new Value(env, new MethodCallbackFunction(env, this, name));
    }

    public final Value callMethod(String name, Vector args) {
        if (name.equals("now")) {
            return new Value(env, System.currentTimeMillis());
        }

        if (name.equals("parse")) {
            return new Value(env, System.currentTimeMillis());
        }

        if (name.equals("UTC")) {
            return new Value(env, DateObject.makeTime("UTC", args));
        }

        return null;
    }
}
