/*
 * Lets a caller pull signals pushed by a source through a blocking Iterator. onNext parks the
 * newest signal in a one-slot reference and releases a permit, and hasNext waits for that permit
 * on the consuming thread before unwrapping the signal. Only the newest unread signal is kept, so
 * a signal arriving before the consumer empties the slot replaces the earlier one.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingObserverIterator<T> extends DisposableReceiver<Signal<T>> implements Iterator<T> {
    public Signal<T> current;
    public final Semaphore semaphore = new Semaphore(0);
    public final AtomicReference<Signal<T>> pending = new AtomicReference<>();

    @Override
    public void onSubscribe() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.report(e);
    }

    @Override
    public void onNext(Signal<T> signal) {
        // A permit is released only when the slot was empty, so permits never outnumber the
        // signals waiting to be taken.
        if (this.pending.getAndSet(signal) == null) {
            this.semaphore.release();
        }
    }

    @Override
    public boolean hasNext() {
        // current holds the signal already taken. Null means one must be waited for, an error is
        // rethrown on every call, and any signal that is neither a value nor an error makes
        // hasNext return false.
        if (this.current == null || !this.current.isError()) {
            if (this.current == null || this.current.isValue()) {
                if (this.current == null) {
                    try {
                        // This check runs before the thread can block on the semaphore.
                        BlockingCheck.verifyNonBlocking();
                        this.semaphore.acquire();
                    } catch (InterruptedException e) {
                        dispose();
                        // Storing the interruption as an error signal makes later hasNext calls
                        // rethrow it instead of blocking again.
                        this.current = Signal.ofError(e);
                        throw ErrorUtils.wrap(e);
                    }
                    Signal<T> signal = this.pending.getAndSet(null);
                    this.current = signal;
                    if (signal.isError()) {
                        throw ErrorUtils.wrap(signal.getError());
                    }
                }
                return this.current.isValue();
            }
            return false;
        }
        throw ErrorUtils.wrap(this.current.getError());
    }

    @Override
    public T next() {
        if (hasNext() && this.current.isValue()) {
            T value = this.current.getValue();
            // Clearing current makes the next hasNext wait for a fresh signal instead of returning
            // the same value twice.
            this.current = null;
            return value;
        }
        throw new NoSuchElementException();
    }

    @Override
    public void remove() {
        // Decode the exception message.
        short key = (short) (KeySourceD.seed() ^ 0xffffd1f2);
        short offset = (short) (KeySourceD.seed() ^ 0xffffbd2c);
        int[] iArr = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i) - offset);
            i++;
        }
        // Removal is never supported; every call throws.
        throw new UnsupportedOperationException(new String(iArr, 0, i));
    }
}
