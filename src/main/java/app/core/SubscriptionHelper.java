/*
 * Keeps an upstream subscription in an AtomicReference that can be set once and cancelled from any
 * thread, with CANCELLED as the value a cancelled field holds. setOnce installs a subscription,
 * and cancel and its aliases swap in CANCELLED. deferredRequest and deferredSetOnce share an
 * AtomicLong, so demand that arrives before the subscription is carried over to it. Misuse is
 * reported to Plugins.onError and returned as false rather than thrown.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic handling of the subscription held in an {@link AtomicReference}; {@link #CANCELLED} marks a cancelled field.
 */
public enum SubscriptionHelper implements Subscription {
    /**
     * The sentinel ignores request and cancel, so calls made through a cancelled field do nothing.
     */
    CANCELLED;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    public static boolean validate(Subscription current, Subscription next) {
        if (next == null) {
            Plugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            // The rejected newcomer is cancelled so that it does not keep running without an
            // owner.
            next.cancel();
            Plugins.onError(new IllegalStateException("Subscription already set!"));
            return false;
        }
        return true;
    }

    public static boolean validate(long n) {
        if (n <= 0) {
            Plugins.onError(new IllegalArgumentException("n > 0 required but it was " + n));
            return false;
        }
        return true;
    }

    public static boolean isValidRequest(long n) {
        return validate(n);
    }

    public static boolean validateRequest(long n) {
        return validate(n);
    }

    public static boolean isValidUpstream(Subscription current, Subscription next) {
        return validate(current, next);
    }

    public static boolean isCancelled(Subscription s) {
        return s == CANCELLED;
    }

    public static boolean isDisposed(Subscription s) {
        return s == CANCELLED;
    }

    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s) {
        if (s == null) {
            throw new NullPointerException("s is null");
        }
        if (!field.compareAndSet(null, s)) {
            s.cancel();
            // A field holding CANCELLED was cancelled before s arrived, which is an expected race,
            // so only a real second subscription is reported.
            if (field.get() != CANCELLED) {
                Plugins.onError(new IllegalStateException("Subscription already set!"));
            }
            return false;
        }
        return true;
    }

    public static boolean setOnce(AtomicReference<Subscription> field, Subscription s, long request) {
        if (setOnce(field, s)) {
            s.request(request);
            return true;
        }
        return false;
    }

    public static boolean setOnceWithPrefetch(AtomicReference<Subscription> field, Subscription s, long request) {
        return setOnce(field, s, request);
    }

    public static boolean cancel(AtomicReference<Subscription> field) {
        Subscription current = field.get();
        if (current != CANCELLED) {
            // getAndSet lets only one of several racing callers see the old value and cancel it.
            // The plain read before it skips the write when the field is already cancelled.
            current = field.getAndSet(CANCELLED);
            if (current != CANCELLED) {
                // Null means no subscription had arrived yet. True is still returned, and a later
                // setOnce will cancel the newcomer.
                if (current != null) {
                    current.cancel();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean cancelSubscription(AtomicReference<Subscription> field) {
        return cancel(field);
    }

    public static boolean dispose(AtomicReference<Subscription> field) {
        return cancel(field);
    }

    public static boolean cancelAndClear(AtomicReference<Subscription> field) {
        return cancel(field);
    }

    public static void deferredRequest(AtomicReference<Subscription> field, AtomicLong requested, long n) {
        Subscription s = field.get();
        // Once a subscription is set, demand goes straight to it without validation; CANCELLED
        // ignores it.
        if (s != null) {
            s.request(n);
        } else if (validate(n)) {
            BackpressureHelper.add(requested, n);
            // The field is read again because deferredSetOnce may have set it after the first
            // read. Both paths drain with getAndSet(0), so each amount is requested exactly once.
            // Example: request(5) before subscribing stores 5, then deferredSetOnce takes the 5
            // and requests it.
            s = field.get();
            if (s != null) {
                long r = requested.getAndSet(0L);
                if (r != 0L) {
                    s.request(r);
                }
            }
        }
    }

    public static void requestDeferred(AtomicReference<Subscription> field, AtomicLong requested, long n) {
        deferredRequest(field, requested, n);
    }

    public static boolean deferredSetOnce(AtomicReference<Subscription> field, AtomicLong requested, Subscription s) {
        if (setOnce(field, s)) {
            long r = requested.getAndSet(0L);
            if (r != 0L) {
                s.request(r);
            }
            return true;
        }
        return false;
    }

    public static boolean setDeferred(AtomicReference<Subscription> field, AtomicLong requested, Subscription s) {
        return deferredSetOnce(field, requested, s);
    }
}
