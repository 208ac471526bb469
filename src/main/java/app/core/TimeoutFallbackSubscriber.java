/*
 * Forwards upstream items and, after each one, subscribes to a per-item timeout source chosen by
 * itemTimeoutSelector; if that source fires before the next item, upstream is disposed and the
 * fallback source continues delivering to the same downstream. The index counter numbers items,
 * and each TimeoutObserver keeps the index it was created for, so a stale timeout loses its
 * compareAndSet. Long.MAX_VALUE in index marks the terminal state and blocks further items,
 * terminal events and timeouts. arbiter holds the current timeout observer.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutFallbackSubscriber<T>
extends AtomicReference<Subscription2>
implements Observer2<T>, Subscription2, TimeoutSupport {

    private static final long SERIAL_VERSION = -7508389464265974549L;

    public final Observer2<? super T> downstream;

    public final ValueMapper<? super T, ? extends Source2<?>> itemTimeoutSelector;

    public final Arbiter arbiter;

    /**
     * Count of items passed on; Long.MAX_VALUE after termination, a selector failure, or a switch
     * to the fallback.
     */
    public final AtomicLong index;

    /**
     * Cleared once onTimeout has subscribed it.
     */
    public Source2<? extends T> fallback;

    public TimeoutFallbackSubscriber(Observer2<? super T> downstream,
            ValueMapper<? super T, ? extends Source2<?>> itemTimeoutSelector,
            Source2<? extends T> fallback) {
        this.downstream = downstream;
        this.itemTimeoutSelector = itemTimeoutSelector;
        this.arbiter = new Arbiter();
        this.fallback = fallback;
        this.index = new AtomicLong();
        this.upstream = new AtomicReference<Subscription2>();
    }

    public final AtomicReference<Subscription2> upstream;

    @Override
    public void onSubscribe(Subscription2 d) {
        DisposalSupport.setOnce(upstream, d);
    }

    @Override
    public void onNext(T t) {
        // Example: index 0, the first item advances it to 1 and creates a timeout observer with
        // index 1; that timeout then succeeds in setting MAX_VALUE, but if a second item arrived
        // first, index is 2 and the stale timeout is ignored.
        long idx = index.get();
        if (idx == Long.MAX_VALUE || !index.compareAndSet(idx, idx + 1)) {
            return;
        }

        Subscription2 d = arbiter.get();
        if (d != null) {
            // The previous timeout is disposed before emitting so it cannot fire for an item
            // already passed on.
            d.dispose();
        }

        downstream.onNext(t);


        Source2<?> itemTimeoutSource;

        try {
            Object itemTimeoutIndicator = itemTimeoutSelector.apply(t);

            short key = (short) (KeyProvider.nextInt() ^ 0x7e92);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                GlyphTable table = GlyphTable.forCodePoint(codePoint);
                codes[count] = table.codeAt(key + key + count + table.indexOf(codePoint));
                count++;
            }

            // The selector's result goes through Reflect.cast with a string built by the loop
            // above.
            itemTimeoutSource = (Source2<?>)Reflect.cast(itemTimeoutIndicator, new String(codes, 0, count));
        } catch (Throwable e) {
            ErrorReporter.report(e);

            upstream.get().dispose();
            index.getAndSet(Long.MAX_VALUE);

            downstream.onError(e);
            return;
        }

        TimeoutObserver itemTimeoutIndicatorObserver = new TimeoutObserver(idx + 1, this);
        // The timeout source is subscribed only if the arbiter accepted the new observer.
        if (arbiter.replace(itemTimeoutIndicatorObserver)) {
            itemTimeoutSource.subscribe(itemTimeoutIndicatorObserver);
        }
    }

    @Override
    public void onError(Throwable t) {
        // Only the first terminal signal reaches downstream; a later error goes to
        // Plugins.onError, and a later completion is dropped.
        if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            arbiter.dispose();

            downstream.onError(t);

            arbiter.dispose();
        } else {
            Plugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (index.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            arbiter.dispose();

            downstream.onComplete();

            arbiter.dispose();
        }
    }

    /**
     * Uses index 0, so this first timeout fires only if no item has arrived yet; a null source
     * means no first timeout.
     */
    public void startTimeout(Source2<?> firstTimeoutIndicator) {
        if (firstTimeoutIndicator != null) {
            TimeoutObserver itemTimeoutIndicatorObserver = new TimeoutObserver(0L, this);
            if (arbiter.replace(itemTimeoutIndicatorObserver)) {
                firstTimeoutIndicator.subscribe(itemTimeoutIndicatorObserver);
            }
        }
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(upstream);
        DisposalSupport.dispose(this);
        arbiter.dispose();
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void onTimeout(long idx) {
        if (index.compareAndSet(idx, Long.MAX_VALUE)) {

            DisposalSupport.dispose(upstream);

            Source2<? extends T> f = fallback;
            fallback = null;

            // InnerSubscriber3 delivers the fallback's signals to the same downstream.
            f.subscribe(new InnerSubscriber3<T>(downstream, this));
        }
    }

    @Override
    public void onItemTimeoutError(long idx, Throwable t) {
        // A timeout source's error ends the stream only if its index is still current; otherwise
        // it goes to Plugins.onError.
        if (index.compareAndSet(idx, Long.MAX_VALUE)) {
            DisposalSupport.dispose(this);

            downstream.onError(t);
        } else {
            Plugins.onError(t);
        }
    }
}
