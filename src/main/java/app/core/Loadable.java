package app.core;

/**
 * Something a {@link Loader} produces.
 */
public interface Loadable {
}
