/*
 * Passes on only the upstream item at zero-based position n, through onSuccess, and then cancels
 * the upstream. It hands itself to the downstream as the subscription, so dispose and isDisposed
 * reach s, which onSubscribe must have set first.
 */
package app.core;

public final class CountLimitObserver<T> implements Observer2<T>, Subscription2 {

    public final Observer3<? super T> actual;

    public final long n;

    public Subscription2 s;

    public long count;

    public boolean done;

    public CountLimitObserver(Observer3<? super T> actual, long n) {
        this.actual = actual;
        this.n = n;
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        if (DisposalSupport.validate(this.s, s)) {
            this.s = s;
            actual.onSubscribe(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        long c = count;
        // With n = 2, the first two items raise count to 2 and the third item is the one emitted.
        if (c == n) {
            done = true;
            s.dispose();
            actual.onSuccess(t);
            return;
        }
        count = c + 1;
    }

    @Override
    public void onError(Throwable t) {
        // After termination, errors can't reach actual, so they go to the global Plugins handler.
        if (done) {
            Plugins.onError(t);
            return;
        }
        done = true;
        actual.onError(t);
    }

    @Override
    public void onComplete() {
        // Reached only when fewer than n + 1 items arrived, so the downstream completes with no
        // value.
        if (!done) {
            done = true;
            actual.onComplete();
        }
    }

    @Override
    public void dispose() {
        s.dispose();
    }

    @Override
    public boolean isDisposed() {
        return s.isDisposed();
    }
}
