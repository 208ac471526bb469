package app.core;

/**
 * A value that is produced on demand.
 */
public interface FutureSource {
    Object resolve() throws WrappedIOException3;
}
