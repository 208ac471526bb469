/*
 * Remembers the most recent item from upstream and, on completion, emits it once to the downstream
 * Emitter3. If there is no item, it falls back to the default value, or to a
 * NoSuchElementException when the default is null. Errors clear the stored item and pass through
 * unchanged. Both terminal paths set upstream to DISPOSED, which isDisposed then reports.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * 发出序列的最后一个条目；序列为空时发出默认条目。
 *
 * @param <T> 条目类型。
 */
public final class SingleElementObserver<T> implements Observer2<T>, Subscription2 {

    /**
     * 上游订阅。
     */
    public Subscription2 upstream;

    /**
     * 下游订阅者。
     */
    public final Emitter3<? super T> downstream;

    /**
     * 默认数据。
     */
    public final T defaultValue;

    /**
     * 最近收到的值。
     */
    public T value;

    /**
     * 创建一个新的 {@code SingleElementObserver}。
     *
     * @param downstream   下游订阅者。
     * @param defaultValue 序列为空时使用的默认值，可为 null。
     */
    public SingleElementObserver(final Emitter3<? super T> downstream, final T defaultValue) {
        this.downstream = downstream;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onSubscribe(final Subscription2 d) {
        if (DisposeHelper.validate(upstream, d)) {
            upstream = d;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(final T value) {
        // Each item overwrites the previous one, so only the last survives; a null item counts as
        // no item at completion.
        this.value = value;
    }

    @Override
    public void onComplete() {
        upstream = DisposeHelper.DISPOSED;

        final T v = value;

        if (v != null) {
            // Clears the reference before emitting, so the stored item is not kept after
            // completion.
            value = null;
            downstream.onNext(v);
        } else {
            final T d = defaultValue;
            if (d != null) {
                downstream.onNext(d);
            } else {
                // An empty sequence with a null default signals NoSuchElementException instead of
                // an item.
                downstream.onError(new NoSuchElementException());
            }
        }
    }

    @Override
    public void onError(final Throwable t) {
        upstream = DisposeHelper.DISPOSED;
        value = null;
        downstream.onError(t);
    }

    @Override
    public boolean isDisposed() {
        return upstream == DisposeHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        upstream.dispose();
        upstream = DisposeHelper.DISPOSED;
    }
}
