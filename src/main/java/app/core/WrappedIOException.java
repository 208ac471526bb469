/*
 * IOException that keeps its cause in its own field and returns it from getCause, or null when
 * built with only a message.
 */
package app.core;

import java.io.IOException;

public class WrappedIOException extends IOException {
    private Throwable cause;

    public WrappedIOException(String str) {
        super(str);
    }

    public WrappedIOException(String str, Throwable th) {
        super(str);
        this.cause = th;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
