/*
 * A checked exception that carries a message and, optionally, the Throwable that caused it.
 */
package app.core;

public class LoadException extends Exception {
    private static final long serialVersionUID = 3206364453751413471L;

    public LoadException(String message) {
        super(message);
    }

    public LoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
