package app.core;

/**
 * Tests a value.
 */
public interface Predicate3<T> {
    boolean test(T t) throws Exception;
}
