/*
 * Tracks one subscriber of a PublishSubject2, using the AtomicLong value as its outstanding
 * request count. Long.MIN_VALUE means cancelled; emit, onComplete and onError read it before
 * signalling. request adds to the count, and each delivered value lowers it by one through
 * BackpressureHelper. Example: request(2) gives 2, two emits bring it to 0, and a third emit
 * cancels the subscription and sends an error instead of the value.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class CountedSubscription<T> extends AtomicLong implements Subscription {
    private static final long serialVersionUID = 3562861878281475070L;
    public final ErrorHandler2<? super T> downstream;
    public final PublishSubject2<T> parent;

    public CountedSubscription(ErrorHandler2<? super T> downstream, PublishSubject2<T> parent) {
        this.downstream = downstream;
        this.parent = parent;
    }

    public void emit(T value) {
        long requested = get();
        // Long.MIN_VALUE marks a cancelled subscription
        if (requested == Long.MIN_VALUE) {
            return;
        }
        if (requested != 0) {
            this.downstream.onNext(value);
            BackpressureHelper.produced(this, 1L);
            return;
        }
        // When no demand is left, the value is not buffered: the subscriber is cancelled and
        // removed from the parent first, and only then is it told about the failure.
        cancel();
        this.downstream.onError(new CustomRuntimeException(StringDecoder.decode("", (short) (KeyProviderD.nextInt() ^ 0xffff823f), (short) (KeyProviderD.nextInt() ^ 0xffffa66d))));
    }

    @Override // app.core.Subscription
    public void request(long n) {
        // Amounts rejected by SubscriptionHelper.validate leave the count unchanged.
        if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(this, n);
        }
    }

    public boolean isCancelled() {
        return get() == Long.MIN_VALUE;
    }

    public boolean hasNoRequests() {
        return get() == 0;
    }

    public void onComplete() {
        if (get() != Long.MIN_VALUE) {
            this.downstream.onComplete();
        }
    }

    @Override // app.core.Subscription
    public void cancel() {
        // getAndSet makes parent.remove run only for the first cancel, even when several threads
        // call cancel at once.
        if (getAndSet(Long.MIN_VALUE) != Long.MIN_VALUE) {
            this.parent.remove(this);
        }
    }

    public void onError(Throwable th) {
        if (get() != Long.MIN_VALUE) {
            this.downstream.onError(th);
        } else {
            // A cancelled subscriber does not receive the error; it goes to the global Plugins
            // handler instead.
            Plugins.onError(th);
        }
    }
}
