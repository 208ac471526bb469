package app.core;

/**
 * A function that evaluates with the five arguments and return a value.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <T3> the third argument type
 * @param <T4> the fourth argument type
 * @param <T5> the fifth argument type
 * @param <R> the return value type
 */
public interface FiveArgFunction<T1, T2, T3, T4, T5, R> {
    /**
     * Calculates a value based on the input values.
     * @param v1 the first value
     * @param v2 the second value
     * @param v3 the third value
     * @param v4 the fourth value
     * @param v5 the fifth value
     * @return the result value
     * @throws Exception if the implementation wishes to throw any type of exception
     */
    R apply(T1 v1, T2 v2, T3 v3, T4 v4, T5 v5) throws Exception;
}
