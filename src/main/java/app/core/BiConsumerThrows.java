package app.core;

public interface BiConsumerThrows<T1, T2> {

    /**
     * Accepts a pair of values and potentially {@code throws} an {@code Exception}.
     * @param t1 the first value
     * @param t2 the second value
     * @throws Exception on error
     */
    void accept(T1 t1, T2 t2) throws Exception;
}
