/*
 * A queue contract with compare-and-set, offer, poll (which may throw), isEmpty and clear.
 */
package app.core;

public interface CompareQueue<T> {
    boolean compareAndSet(T expected, T newValue);

    boolean offer(T t);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();

}
