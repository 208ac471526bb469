/*
 * RuntimeException that keeps an optional Exception cause in its own public field; getCause
 * returns that field, which is null after the one-argument constructor.
 */
package app.core;

public class WrappedRuntimeException extends RuntimeException {
    public Exception cause;

    public WrappedRuntimeException(String message) {
        super(message);
    }

    public WrappedRuntimeException(String message, Exception cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    public Exception getCauseException() {
        return this.cause;
    }
}
