package unnamed;

/** The exception the runtime throws for a script throw or error (see Environment.throwError). */
public class ScriptException2 extends JsException {
    public ScriptException2(Environment env, Value value) {
        super(env, value);
    }
}
