/*
 * Keeps a disposable in an AtomicReference field and changes it with atomic operations, with the
 * DISPOSED constant as a terminal marker. Once a field holds DISPOSED, every later value offered
 * to it is disposed and refused. set and replace loop on compareAndSet until they win against
 * other threads, while setOnce and trySetOnce accept a value only into an empty field.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic handling of the disposable held in an {@link AtomicReference}; {@link #DISPOSED} marks a disposed field.
 */
public enum DisposalSupport implements Subscription2 {
    DISPOSED;

    public static boolean isDisposed(Subscription2 d) {
        return d == DISPOSED;
    }

    public static boolean set(AtomicReference<Subscription2> field, Subscription2 d) {
        // The loop retries when another thread changes the field between get and compareAndSet.
        // The old value is disposed only after this thread's swap succeeds.
        for (;;) {
            Subscription2 current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
    }

    public static boolean setOnce(AtomicReference<Subscription2> field, Subscription2 d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        // A failed swap means the field already held a value, so the new value is disposed. The
        // failure is reported only when the field was not already DISPOSED, because disposal
        // before the set is a normal race.
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                Plugins.onError(new IllegalStateException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    public static boolean trySetOnce(AtomicReference<Subscription2> field, Subscription2 d) {
        // Unlike setOnce, a refused value is disposed only when the field is DISPOSED. Otherwise
        // the caller still owns it.
        if (!field.compareAndSet(null, d)) {
            if (field.get() == DISPOSED) {
                d.dispose();
            }
            return false;
        }
        return true;
    }

    public static boolean store(AtomicReference<Subscription2> field, Subscription2 d) {
        return setOnce(field, d);
    }

    public static boolean replace(AtomicReference<Subscription2> field, Subscription2 d) {
        // Works like set, but the replaced value is left undisposed for the caller.
        for (;;) {
            Subscription2 current = field.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (field.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    public static boolean dispose(AtomicReference<Subscription2> field) {
        // The cheap read skips getAndSet on an already disposed field. getAndSet then makes sure
        // that, of several racing callers, only the one that actually swapped disposes the old
        // value and returns true.
        Subscription2 current = field.get();
        if (current != DISPOSED) {
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean validate(Subscription2 current, Subscription2 next) {
        // Checks an onSubscribe call against the stored upstream. A null handle or a second handle
        // is reported and refused, and a second handle is also disposed.
        if (next == null) {
            Plugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (current != null) {
            next.dispose();
            Plugins.onError(new IllegalStateException("Disposable already set!"));
            return false;
        }
        return true;
    }

    /**
     * The marker itself has nothing to release, and it always counts as disposed.
     */
    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }
}
