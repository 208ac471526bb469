package app.core;

/**
 * Collects the errors of the inner sources of a coordinator (see {@link AtomicThrowable}).
 */
public final class ErrorCollector extends AtomicThrowable {
}
