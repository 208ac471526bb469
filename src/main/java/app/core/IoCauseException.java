package app.core;

import java.io.IOException;

/**
 * Subclass of {@link IOException} with {@link Throwable#getCause cause} support.
 */
public class IoCauseException extends IOException {
    private Throwable cause;

    public IoCauseException(String s) {
        super(s);
    }

    public IoCauseException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return cause;
    }
}
