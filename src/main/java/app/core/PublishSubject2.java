/*
 * A hot multicast subject: items pushed through onNext or emitNext go to every current subscriber,
 * and onError or onComplete terminate it. Subscribers live in an array held by an AtomicReference
 * and are never changed in place. add and remove copy the array and swap it in with compareAndSet,
 * retrying on contention. Swapping in TERMINATED marks the end, after which late subscribers
 * immediately receive the stored error or completion.
 */
package app.core;

import io.reactivex.annotations.CheckReturnValue;

import java.util.concurrent.atomic.AtomicReference;

public final class PublishSubject2<T> extends Flowable<T> {
    public final AtomicReference<CountedSubscription<T>[]> subscribers = new AtomicReference<>(PublishSubject2.EMPTY);
    public Throwable error;
    /**
     * TERMINATED and EMPTY are distinct zero-length arrays compared by identity, so a live subject
     * with no subscribers is told apart from a terminated one by reference, not by length.
     */
    public static final CountedSubscription[] TERMINATED = new CountedSubscription[0];
    public static final CountedSubscription[] EMPTY = new CountedSubscription[0];
    @CheckReturnValue
    public static<T> PublishSubject2<T> create(){
        return new PublishSubject2<T>();
    }
    /**
     * Appends to a copy; for example, two subscribers become a three-slot array. Returns false
     * once terminated, so the caller can deliver the terminal event instead.
     */
    public boolean add(CountedSubscription<T>oc){
        CountedSubscription<T>[] oc2;
        do {
            oc2 = this.subscribers.get();
            if (oc2 == PublishSubject2.TERMINATED) {
                return false;
            }
            final int length = oc2.length;
            final CountedSubscription[] subscribed = new CountedSubscription[length + 1];
            System.arraycopy(oc2, 0, subscribed, 0, length);
            subscribed[length] = oc;
            if (this.subscribers.compareAndSet(oc2, subscribed)) {
                return true;
            }
        } while (true);
    }

    @Override
    public void onSubscribe(Subscription d) {
        if (this.subscribers.get() == PublishSubject2.TERMINATED) {
            d.cancel();
        } else {
            d.request(Long.MAX_VALUE);
        }
    }

    @Override
    public Throwable getThrowable() {
        if (this.subscribers.get() == PublishSubject2.TERMINATED) {
            return this.error;
        }
        return null;
    }

    @Override
    public boolean hasComplete() {
        return this.subscribers.get() == PublishSubject2.TERMINATED && this.error == null;
    }

    @Override
    public void subscribeActual(final ErrorHandler2<? super T> t) {
        final CountedSubscription<T> publisher = new CountedSubscription<>(t, this);
        t.onSubscribe(publisher);
        if (this.add(publisher)) {
            if (publisher.isCancelled()) {
                this.remove(publisher);
            }
        } else {
            final Throwable ex = this.error;
            if (ex != null) {
                t.onError(ex);
            } else {
                t.onComplete();
            }
        }
    }

    @Override
    public boolean hasSubscribers() {
        // TERMINATED has length zero, so this also reports false after termination.
        return this.subscribers.get().length != 0;
    }

    @Override
    public void onComplete() {
        if (this.subscribers.get() == PublishSubject2.TERMINATED) {
            return;
        }
        // getAndSet hands the live array to exactly one caller. A racing second call receives the
        // empty TERMINATED array and notifies nobody.
        final CountedSubscription<T>[] andSet = this.subscribers.getAndSet(PublishSubject2.TERMINATED);
        for (final CountedSubscription<T> oc : andSet) {
            oc.onComplete();
        }
    }
    /**
     * A non-blocking offer. A null item becomes onError with a NullPointerException and still
     * returns true. After termination the array is empty, so the call returns true without
     * delivering anything.
     */
    public boolean emitNext(T t){
        if (t == null) {
            short key = (short) (CipherSeed.next() ^ -16539);
            short key2 = (short) (CipherSeed.next() ^ -12426);
            int[] codePoints = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.transform(decoder.shiftFor(codePoint) - (key + i) + key2);
                i++;
            }
            this.onError(new NullPointerException(new String(codePoints, 0, i)));
            return true;
        }
        // The same snapshot serves both passes, so subscribers added in the meantime are skipped
        // for this item.
        final CountedSubscription<T>[] array = this.subscribers.get();
        // Emit only when every subscriber has outstanding requests.
        for (final CountedSubscription<T> oc : array) {
            if (oc.hasNoRequests()) {
                return false;
            }
        }
        for (final CountedSubscription<T> oc : array) {
            oc.emit(t);
        }
        return true;
    }
    @Override
    public void onNext(T t) {
        short key = (short) (OffsetSeed.nextInt() ^ 14660);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.transform(key + i + decoder.shiftFor(codePoint));
            i++;
        }
        Reflect.requireNonNull(t, new String(codePoints, 0, i));
        final CountedSubscription<T>[] array = this.subscribers.get();
        for (final CountedSubscription<T> oc : array) {
            oc.emit(t);
        }
    }

    @Override
    public void onError(Throwable x) {
        Reflect.requireNonNull(x, StringDecoder.decode("", (short) (CipherSeed.next() ^ -20455), (short) (CipherSeed.next() ^ -13602)));
        // A terminal error arriving after termination is not delivered to subscribers; it goes to
        // Plugins.onError instead.
        if (this.subscribers.get() == PublishSubject2.TERMINATED) {
            Plugins.onError(x);
            return;
        }
        // error is assigned before the atomic swap, so a thread that sees TERMINATED in
        // subscribeActual or in the getters also sees the error.
        this.error = x;
        final CountedSubscription<T>[] andSet = this.subscribers.getAndSet(PublishSubject2.TERMINATED);
        for (final CountedSubscription<T> oc : andSet) {
            oc.onError(x);
        }
    }

    @Override
    public boolean hasThrowable() {
        return this.subscribers.get() == PublishSubject2.TERMINATED && this.error != null;
    }

    /**
     * Removing the last subscriber swaps in EMPTY itself, which keeps the identity checks valid. A
     * subscriber that is not found, or a terminated state, leaves the array untouched. For
     * example, removing index 1 of 3 copies slot 0, then copies slot 2 into slot 1.
     */
    public void remove(final CountedSubscription<T> oc) {
        CountedSubscription<T>[] oc2;
        CountedSubscription<T>[] oc3;
        do {
            oc2 = this.subscribers.get();
            if (oc2 == PublishSubject2.TERMINATED || oc2 == PublishSubject2.EMPTY) {
                break;
            }
            final int length = oc2.length;
            int index = -1;
            for (int i = 0; i < length; ++i) {
                if (oc2[i] == oc) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                break;
            }
            if (length == 1) {
                oc3 = PublishSubject2.EMPTY;
            } else {
                oc3 = new CountedSubscription[length - 1];
                System.arraycopy(oc2, 0, oc3, 0, index);
                System.arraycopy(oc2, index + 1, oc3, index, length - index - 1);
            }
        } while (!this.subscribers.compareAndSet(oc2, oc3));
    }

}
