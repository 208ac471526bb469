package app.core;

/**
 * Mapper that turns a Result into another value.
 */
public interface ResultMapper2<T,R> {
    /**
     * Applies this mapper to the given result.
     * @param result the result to map
     * @return the mapped value
     */
    R apply(Result<T> result);
}
