/*
 * Produces a Diff relative to a given older object of the same type.
 */
package app.core;

public interface Differ<T> {
    Diff diff(T oldObject);
}
