package app.core;

/**
 * Forwards request and cancel straight to the upstream subscription, and for each item asks the
 * subclass's tryOnNext whether the item was consumed.
 */
public abstract class BaseSubscriber3<T> implements ReactiveProcessor<T>, Subscription {
    public boolean done;
    public Subscription upstream;
    public final Predicate3<? super T> downstream;
    public final BiFunction<? super Long, ? super Throwable, Unit> errorHandler;

    public BaseSubscriber3(Predicate3<? super T> downstream,
                           BiFunction<? super Long, ? super Throwable, Unit> errorHandler) {
        this.downstream = downstream;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void request(long n) {
        upstream.request(n);
    }

    @Override
    public final void cancel() {
        upstream.cancel();
    }

    @Override
    public final void onNext(T item) {
        // When tryOnNext rejects an item, that item's demand goes unused, so one replacement is
        // requested unless the stream is already done.
        if (!tryOnNext(item)) {
            if (!done) {
                upstream.request(1);
            }
        }
    }
}
