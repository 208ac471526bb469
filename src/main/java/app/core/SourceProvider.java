package app.core;

/**
 * A reduced source that can also give its result as a back-pressured source.
 */
public interface SourceProvider<T> {
    SingleSource<T> provide();
}
