/*
 * A checked exception for load failures; its public constructors accept an ErrorDetail but pass
 * only the message and an optional cause on to Exception.
 */
package app.core;

public final class DynamiteLoadException extends Exception {

    /**
     * The private constructors are reached only through the public ones below.
     */
    private DynamiteLoadException(String detailMessage) {
        super(detailMessage);
    }

    private DynamiteLoadException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DynamiteLoadException(String detailMessage, Throwable throwable, ErrorDetail detail) {
        this(detailMessage, throwable);
    }

    public DynamiteLoadException(String detailMessage, ErrorDetail detail) {
        this(detailMessage);
    }
}
