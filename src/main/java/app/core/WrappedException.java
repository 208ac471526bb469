package app.core;

/**
 * a generic exception wrapper that keeps an optional cause.
 */
public class WrappedException
        extends Exception {
    private Throwable cause;

    public WrappedException(String message) {
        super(message);
    }

    public WrappedException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
