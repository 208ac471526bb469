package app.core;

/**
 * Turns a value into another.
 */
public interface ValueMapper<T, R> {
    R apply(T t) throws Exception;
}
