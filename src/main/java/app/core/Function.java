package app.core;

/** Maps a value to another value; may throw. */
public interface Function<T, R> {
    R apply(T t) throws Exception;
}
