package app.core;

/**
 * Wraps an exception and holds a cause throwable.
 */
public class WrappedException2 extends Exception {

    public Throwable cause;

    public WrappedException2(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
