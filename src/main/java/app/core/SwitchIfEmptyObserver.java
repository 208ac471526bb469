package app.core;

/**
 * Relays the values of the main source; if that completes without a value,
 * subscribes to the fallback source and relays its sequence instead.
 *
 * @param <T> the value type
 */
public final class SwitchIfEmptyObserver<T>
implements StreamSubscriber<T> {

    public final ErrorHandler2<? super T> downstream;
    public final SubscriptionSwitcher disposables;
    public final Source<? extends T> fallback;

    public boolean empty;

    public SwitchIfEmptyObserver(ErrorHandler2<? super T> downstream, Source<? extends T> fallback) {
        this.downstream = downstream;
        this.fallback = fallback;
        this.empty = true;
        this.disposables = new SubscriptionSwitcher();
    }

    @Override
    public void onSubscribe(StreamSubscription d) {
    	disposables.set(d);
    }

    @Override
    public void onComplete() {
        if (empty) {
            empty = false;
            fallback.subscribe(this);
        } else {
            downstream.onComplete();
        }
    }

    @Override
    public void onNext(T value) {
        if (empty) {
            empty = false;
        }
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
