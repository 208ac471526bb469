package app.core;

/** A value could not be encoded or transformed. */
public class CheckedException extends Exception {

    public CheckedException(String message) {
        super(message);
    }

    public CheckedException(String message, Throwable cause) {
        super(message, cause);
    }

    public CheckedException(Throwable cause) {
        super(cause);
    }
}
