package app.core;

/**
 * An exception that hands on the failure that caused it.
 */
public interface CauseProvider {

    Throwable getCause();
}
