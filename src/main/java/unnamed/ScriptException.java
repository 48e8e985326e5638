/*
 * Error type for script failures, built on JSONException.
 */
package unnamed;

final class ScriptException extends JSONException {
    public ScriptException(String message) {
        super(message);
    }

    public ScriptException(Throwable wrapped) {
        // Only the wrapped throwable's message is passed on.
        super(wrapped.getMessage());
    }
}
