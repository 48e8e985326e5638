package unnamed;

/** A JavaScript exception in flight: carries the thrown script value. */
public class JsException extends RuntimeException {
    public final Value value;

    public JsException(Environment env, Value value) {
        this.value = value != null ? value : env.undefinedValue;
    }

    public String getMessage() {
        return value.toStringValue().stringValue();
    }
}
