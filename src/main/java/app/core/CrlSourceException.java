/*
 * Unchecked exception that keeps its cause in its own field and returns that field from getCause
 * instead of the cause held by the superclass.
 */
package app.core;

public class CrlSourceException extends RuntimeException {
    private Throwable cause;

    public CrlSourceException(String str, Throwable th) {
        super(str);
        this.cause = th;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }
}
