package app.core;

/**
 * Wraps a task's error that no continuation ever looked at.
 */
public class UnobservedException extends RuntimeException {

    public UnobservedException(Throwable cause) {
        super(cause);
    }
}
