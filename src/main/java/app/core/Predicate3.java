package app.core;

/** Tests a value; may throw. */
public interface Predicate3<T> {
    boolean test(T t) throws Exception;
}
