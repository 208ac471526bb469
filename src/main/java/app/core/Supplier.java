/*
 * Produces a value on demand and may fail with a LoadException.
 */
package app.core;

public interface Supplier<T> {
    T get() throws LoadException;
}
