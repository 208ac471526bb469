/*
 * IOException subtype whose cause-taking constructors attach the cause through initCause.
 */
package app.core;

import java.io.IOException;

public final class SecureIOException extends IOException {

    private static final long serialVersionUID = 1L;

    public SecureIOException(String message) {
        super(message);
    }

    public SecureIOException(String message, Throwable cause) {
        super(message);

        initCause(cause);
    }

    /**
     * Message stays null here, unlike IOException(Throwable), which builds one from the cause.
     */
    public SecureIOException(Throwable cause) {
        initCause(cause);
    }
}
