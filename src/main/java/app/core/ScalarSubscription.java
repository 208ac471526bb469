/*
 * Emits one fixed value to a subscriber, tracking its progress in the inherited AtomicInteger as
 * NO_REQUEST, REQUESTED or CANCELLED. request emits the value and then onComplete, unless a cancel
 * came in between. poll hands out the same value once through the queue-style methods. Both move
 * the state away from NO_REQUEST, after which neither emits again.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarSubscription<T> extends AtomicInteger implements Tagged<T>
{
    private static final long serialVersionUID = -3830916580126663321L;

    public static final int NO_REQUEST = 0;
    public static final int REQUESTED = 1;
    public static final int CANCELLED = 2;

    public final DownstreamSubscriber<? super T> downstream;
    public final T value;

    public ScalarSubscription(DownstreamSubscriber<? super T> actual, T value) {
        this.downstream = actual;
        this.value = value;
    }

    public boolean isCancelled() {
        return get() == CANCELLED;
    }

    @Override
    public void request(long n) {
        // Requests that ObjectEquals.validate rejects are ignored.
        if (!ObjectEquals.validate(n)) {
            return;
        }
        // The compare-and-set lets only the first valid request emit; later requests, and requests
        // made after a cancel, do nothing.
        if (compareAndSet(NO_REQUEST, REQUESTED)) {
            DownstreamSubscriber<? super T> subscriber = downstream;

            subscriber.onNext(value);
            // A cancel made during onNext suppresses onComplete.
            if (get() != CANCELLED) {
                subscriber.onComplete();
            }
        }
    }

    @Override
    public int requestFusion(int mode) {
        // keeps only the lowest mode bit
        return mode & 1;
    }

    @Override
    public void cancel() {
        lazySet(CANCELLED);
    }

    @Override
    public void clear() {
        lazySet(REQUESTED);
    }

    @Override
    public boolean isEmpty() {
        // Holds a value only while in NO_REQUEST; a request, cancel or poll makes it empty.
        return get() != NO_REQUEST;
    }

    @Override
    public boolean offer(T value) {
        throw new UnsupportedOperationException(TextCodec.decodeKeyed("", (short) (KeyTable.nextInt() ^ 0xffffa648L), (short) (KeyTable.nextInt() ^ 0xffffdf48L)));
    }

    @Override
    public T poll() {
        // The first poll returns the value and any later poll returns null.
        if (get() == NO_REQUEST) {
            lazySet(REQUESTED);
            return value;
        }
        return null;
    }

    @Override
    public boolean compareValues(T t, T other) {
        short seed = (short) (KeyProvider.nextInt() ^ 0x2e2d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[length] = mapper.fromOffset(seed + seed + seed + length + mapper.toOffset(codePoint));
            length++;
        }
        throw new UnsupportedOperationException(new String(codePoints, 0, length));
    }
}
