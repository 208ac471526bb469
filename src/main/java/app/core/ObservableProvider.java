/*
 * Supplies a Source3 of T on demand through its single provide method.
 */
package app.core;

public interface ObservableProvider<T> {
    Source3<T> provide();
}
