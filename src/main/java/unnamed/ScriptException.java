package unnamed;

final class ScriptException extends Exception {
    public ScriptException(String message) {
        super(message);
    }

    public ScriptException(Throwable wrapped) {
        super(wrapped.getMessage());
    }
}
