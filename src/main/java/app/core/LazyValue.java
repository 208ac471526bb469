/*
 * Caches the first non-null result of compute; concurrent first calls may each compute, but all
 * return the value stored first.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public abstract class LazyValue<T> implements Supplier<T> {
    private final AtomicReference<T> cachedValue = new AtomicReference<>();

    @Override
    public T get() throws LoadException {
        T value = cachedValue.get();
        // A null result is never stored, so compute runs again on the next call.
        if (value == null) {
            value = compute();
            if (!cachedValue.compareAndSet(null, value)) {
                value = cachedValue.get();
            }
        }
        return value;
    }

    public abstract T compute() throws LoadException;

}
