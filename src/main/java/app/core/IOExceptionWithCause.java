/*
 * IOException that keeps its own cause field and returns it from getCause, so the cause passed to
 * the constructor is reported without calling initCause.
 */
package app.core;

import java.io.IOException;

public class IOExceptionWithCause extends IOException {
    private Throwable cause;

    public IOExceptionWithCause(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
