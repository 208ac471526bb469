/*
 * Unchecked exception whose cause-taking constructors first pass the cause to
 * ConcurrentUtils.logError and keep whatever that call returns as the cause.
 */
package app.core;

public class AppException extends RuntimeException {
    private static final long serialVersionUID = -6582182735562919670L;

    public AppException() {
    }

    public AppException(Throwable cause) {
        super(ConcurrentUtils.logError(cause));
    }

    public AppException(String message, Throwable cause) {
        super(message, ConcurrentUtils.logError(cause));
    }
}
