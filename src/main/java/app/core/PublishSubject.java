/*
 * Broadcasts terminal events to a changing set of subscribers held in a copy-on-write array inside
 * an AtomicReference. add and remove swap in a new array by compare-and-set and retry on
 * contention; onComplete and onError swap in the TERMINATED sentinel and signal each subscriber
 * from the old array. A subscriber that arrives after termination gets the stored error or
 * completion at once, and the done flag lets only the first terminal event through.
 */
package app.core;

import io.reactivex.annotations.CheckReturnValue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject extends AbstractFlow
        implements Disposable {

    @CheckReturnValue
    public static PublishSubject create() {
        return new PublishSubject();
    }

    public static final PublishSubscription[] EMPTY_SUBSCRIBERS = new PublishSubscription[0];
    /**
     * A distinct zero-length array, so it is told apart from EMPTY_SUBSCRIBERS by identity, not by
     * length.
     */
    public static final PublishSubscription[] TERMINATED = new PublishSubscription[0];
    public final AtomicBoolean done = new AtomicBoolean();
    public final AtomicReference<PublishSubscription[]> subscribers = new AtomicReference<PublishSubscription[]>(EMPTY_SUBSCRIBERS);
    /**
     * Set in onError just before the array becomes TERMINATED; stays null after onComplete.
     */
    public Throwable error;

    @Override
    public void subscribeInternal(Disposable t) {
        PublishSubscription ps = new PublishSubscription(t, this);
        // The subscription is handed to the subscriber before it is registered, so the subscriber
        // may dispose it right away; that case is handled below.
        t.onData(ps);
        if (add(ps)) {
            // If the subscriber disposed during onData, the entry is removed again right after
            // being added.
            if (ps.isDisposed()) {
                remove(ps);
            }
        } else {
            // add fails only after termination, so the late subscriber gets the stored error, or
            // completion if there is none.
            Throwable ex = error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    public int observerCount() {
        // After termination this is 0, since TERMINATED is empty.
        return subscribers.get().length;
    }

    public boolean hasComplete() {
        return subscribers.get() == TERMINATED && error == null;
    }

    public boolean hasThrowable() {
        return subscribers.get() == TERMINATED && error != null;
    }

    public boolean add(PublishSubscription ps) {
        for (; ; ) {
            PublishSubscription[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            // Copies into an array one longer; e.g. two subscribers give a new array of three with
            // ps last.
            int n = a.length;
            PublishSubscription[] b = new PublishSubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = ps;

            // Another thread changed the array first, so the loop reloads and retries.
            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @Override
    public void onComplete() {
        if (done.compareAndSet(false, true)) {
            // getAndSet makes each subscriber present at termination get one signal and makes
            // later adds fail.
            for (PublishSubscription s : subscribers.getAndSet(TERMINATED)) {
                s.downstream.onComplete();
            }
        }
    }

    @Override
    public void onData(Subscription2 d) {
        // Incoming subscriptions are disposed once terminated; otherwise nothing is done.
        if (subscribers.get() == TERMINATED) {
            d.dispose();
        }
    }

    public Throwable getThrowable() {
        if (subscribers.get() == TERMINATED) {
            return error;
        }
        return null;
    }

    public void remove(PublishSubscription ps) {
        for (; ; ) {
            PublishSubscription[] a = subscribers.get();
            int n = a.length;
            // Covers both the empty array and TERMINATED.
            if (n == 0) {
                return;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == ps) {
                    j = i;
                    break;
                }
            }

            // ps is not present, for example because it was already removed, so nothing changes.
            if (j < 0) {
                return;
            }
            PublishSubscription[] b;
            // Reuses the shared empty array instead of allocating a new zero-length one.
            if (n == 1) {
                b = EMPTY_SUBSCRIBERS;
            } else {
                b = new PublishSubscription[n - 1];
                // Copies the elements before and after index j; e.g. n = 3 and j = 1 keep a[0] and
                // a[2].
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }
            if (subscribers.compareAndSet(a, b)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null error is rejected before any state changes.
        Reflect.requireNonNull(t, StringDecoder.reveal("", (short) (KeySourceD.key() ^ 0xffff8601)));
        if (done.compareAndSet(false, true)) {
            error = t;
            for (PublishSubscription s : subscribers.getAndSet(TERMINATED)) {
                s.downstream.onError(t);
            }
        } else {
            // A second terminal event goes to the global Plugins handler.
            Plugins.onError(t);
        }
    }

    public boolean hasObservers() {
        return subscribers.get().length != 0;
    }

}
