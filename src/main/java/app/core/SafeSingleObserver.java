/*
 * Passes exactly one terminal signal, either a value or an error, to a downstream Emitter3, and
 * keeps the upstream Subscription2 in its own atomic reference. Both onNext and tryOnError
 * atomically swap in DisposalSupport.DISPOSED, so only the first caller delivers anything. That
 * caller then disposes whatever subscription was stored before. onError sends any error that loses
 * this race to Plugins.onError.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the upstream subscription in an atomic reference
 *
 */
public final class SafeSingleObserver<T> extends AtomicReference<Subscription2> implements Emitter5<T>, Subscription2 {

    private static final long serialVersionUID = -2467358622224974244L;

    /**
     * Receives at most one call, either onNext or onError.
     */
    public final Emitter3<? super T> downstream;

    /**
     * Constructor for final set
     * @param downstream subscriber
     */
    public SafeSingleObserver(Emitter3<? super T> downstream) {
        this.downstream = downstream;
    }

    /**
     * Tries emit a Throwable error
     * @param e the error; null is replaced by a NullPointerException
     * @return true if the error was passed downstream
     */
    @Override
    public boolean tryOnError(Throwable e) {
        if (e == null) {
            e = new NullPointerException(decodeErrorMessage());
        }
        // The plain get is a cheap early exit when the observer is already disposed. The getAndSet
        // that follows decides which of several racing threads actually emits.
        Subscription2 d = get();
        if (d != DisposalSupport.DISPOSED) {
            d = getAndSet(DisposalSupport.DISPOSED);
            if (d != DisposalSupport.DISPOSED) {
                try {
                    downstream.onError(e);
                } finally {
                    if (d != null) {
                        d.dispose();
                    }
                }

                return true;
            }
        }
        // Returned when another signal or a dispose call already won. The error has not been
        // delivered.
        return false;
    }

    private static String decodeErrorMessage() {
        short key = (short) (SeedKeys.nextInt() ^ 0x198d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Each code point is shifted by three times the key plus its index n. With key 2,
            // index 1 moves by 7.
            codePoints[n] = mapper.fromValue(key + key + key + n + mapper.toValue(codePoint));
            n++;
        }
        return new String(codePoints, 0, n);
    }

    @Override
    public void setDisposable(Subscription2 d) {
        // Stores the subscription that the swap in onNext or tryOnError will later dispose.
        DisposalSupport.replace(this, d);
    }

    /**
     * Notify of a successfully computed value
     * @param t value to notify; null is reported as an error
     */
    @Override
    public void onNext(T t) {
        Subscription2 d = get();
        if (d != DisposalSupport.DISPOSED) {
            d = getAndSet(DisposalSupport.DISPOSED);
            if (d != DisposalSupport.DISPOSED) {
                try {
                    // A null value never reaches downstream.onNext. It is sent as a
                    // NullPointerException through onError instead, and it still uses up the
                    // single signal.
                    if (t == null) {
                        downstream.onError(new NullPointerException(decodeValueMessage()));
                    } else {
                        downstream.onNext(t);
                    }
                } finally {
                    if (d != null) {
                        d.dispose();
                    }
                }
            }
        }
    }

    private static String decodeValueMessage() {
        short key = (short) (KeyProviderD.nextLong() ^ 0xffffc1fc);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Subtracts key + n from each code point. With key 10, index 0 moves by −10 and index
            // 1 moves by −11.
            codePoints[n] = mapper.fromValue(mapper.toValue(codePoint) - (key + n));
            n++;
        }
        return new String(codePoints, 0, n);
    }

    @Override
    public boolean isDisposed() {
        return DisposalSupport.isDisposed(get());
    }

    @Override
    public void dispose() {
        DisposalSupport.dispose(this);
    }

    @Override
    public void onError(Throwable e) {
        // Errors that arrive after the single signal has been used go to the global Plugins
        // handler instead of being dropped.
        if (!tryOnError(e)) {
            Plugins.onError(e);
        }
    }

    @Override
    public String toString() {
        // super.toString() is AtomicReference's string form of the currently stored subscription.
        // That value and the simple class name fill a decoded format string.
        return String.format(decodeFormat(), getClass().getSimpleName(), super.toString());
    }

    private static String decodeFormat() {
        short key = (short) (SeedKeys.nextInt() ^ 0x4e94);
        short offset = (short) (SeedKeys.nextInt() ^ 0x362f);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[n] = mapper.fromValue(key + n + mapper.toValue(codePoint) - offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }

    @Override
    public void setCancellable(Subscriber2 c) {
        // Wraps the Subscriber2 in a SubscriberWrapper and stores it through setDisposable, so it
        // is handled like any other upstream subscription.
        setDisposable(new SubscriberWrapper(c));
    }

}
