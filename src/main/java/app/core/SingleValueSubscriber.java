/*
 * Items act only as a trigger: value and error are public fields that other code fills in, and
 * they are read at signal time.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Cancels the upstream on the first item and then signals the stored
 * error, the stored value or completion to the {@code downstream}.
 *
 * @param <T>
 *          the value type to signal
 */
public final class SingleValueSubscriber<T>
        extends AtomicReference<Subscription>
        implements Subscriber<Object> {

    private static final long serialVersionUID = -1215060610805418006L;

    public final Observer3<? super T> downstream;

    public T value;

    public Throwable error;

    public SingleValueSubscriber(Observer3<? super T> downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription subscription) {
        // setOnce stores the first subscription and requests Long.MAX_VALUE.
        SubscriptionHelper.setOnce(this, subscription, Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object item) {
        Subscription s = get();
        // Checking against CANCELLED means only the first item triggers anything; any later items
        // are ignored.
        if (s != SubscriptionHelper.CANCELLED) {
            // The reference is marked cancelled before cancel() and onComplete() run, so an item
            // arriving during that call sees CANCELLED.
            lazySet(SubscriptionHelper.CANCELLED);
            s.cancel();
            onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An error already stored is combined with the incoming one in a CompositeException,
        // stored error first.
        if (error == null) {
            downstream.onError(e);
        } else {
            downstream.onError(new CompositeException(error, e));
        }
    }

    @Override
    public void onComplete() {
        // Signal priority is stored error, then non-null value, then plain completion; a null
        // value means empty completion.
        Throwable e = error;
        if (e != null) {
            downstream.onError(e);
        } else {
            T v = value;
            if (v != null) {
                downstream.onNext(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
