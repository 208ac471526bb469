/*
 * Callable that defers turning a SingleSource into a Future2 until call runs, calling toFuture
 * again on each call.
 */
package app.core;

import java.util.concurrent.Callable;

public final class SourceCallable<T> implements Callable<Future2<T>> {
    private final SingleSource<T> source;

    public SourceCallable(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public Future2<T> call() {
        return this.source.toFuture();
    }
}
