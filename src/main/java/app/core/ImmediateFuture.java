package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** A future that is done from the start, with a value given up front; it cannot be cancelled. */
public final class ImmediateFuture<T> implements Future<T> {

    private final T value;

    public ImmediateFuture(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public T get(long timeout, TimeUnit unit) {
        return value;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }
}
