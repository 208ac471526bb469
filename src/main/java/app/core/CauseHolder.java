package app.core;

/**
 * A checked exception that wraps the failure underneath it.
 */
public interface CauseHolder {

    Throwable getCause();
}
