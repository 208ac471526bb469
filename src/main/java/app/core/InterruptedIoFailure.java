/*
 * InterruptedIOException whose two-argument constructor also records an optional cause.
 */
package app.core;

import java.io.InterruptedIOException;

public class InterruptedIoFailure extends InterruptedIOException {
    private static final long SERIAL_VERSION = 4973849966012490112L;

    public InterruptedIoFailure(String detailMessage) {
        super(detailMessage);
    }

    public InterruptedIoFailure(String message, Throwable cause) {
        super(message);
        // For a null cause initCause is skipped, leaving the cause unset so it can still be
        // assigned later.
        if (cause != null) {
            initCause(cause);
        }
    }
}
