/*
 * Combines the error-handling role over T with acting as a Source of R, and adds no members of its
 * own.
 */
package app.core;

public interface ChainedSubscriber<T, R> extends ErrorHandler2<T>, Source<R> {
}
