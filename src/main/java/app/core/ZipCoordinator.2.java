/*
 * Zips one value from each of size inner observers into a single result. The AtomicInteger value
 * counts the values still missing. When the count reaches zero, the zipper combines the values
 * array and one result is sent downstream. Error or dispose swaps the count to 0, so only the
 * first terminal event reaches downstream.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public final class ZipCoordinator<T, R> extends AtomicInteger implements Subscription2 {

    private static final long serialVersionUID = -5556924161382950569L;
    public final Emitter3<? super R> downstream;
    public final Function<? super Object[], ? extends R> zipper;
    public final ZipInnerObserver<T>[] subscribers;
    public final Object[] values;

    public ZipCoordinator(Emitter3<? super R> downstream, int size, Function<? super Object[], ? extends R> function) {
        // With size 3, the third onInnerNext takes the count from 1 to 0 and triggers the zip.
        super(size);
        this.downstream = downstream;
        this.zipper = function;
        ZipInnerObserver<T>[] observers = new ZipInnerObserver[size];
        for (int i = 0; i < size; i++) {
            observers[i] = new ZipInnerObserver<>(this, i);
        }
        this.subscribers = observers;
        this.values = new Object[size];
    }

    public void onInnerError(Throwable error, int i) {
        // Only the first caller to swap a positive count wins. Later errors go to Plugins.onError.
        if (getAndSet(0) > 0) {
            cancelExcept(i);
            this.downstream.onError(error);
        } else {
            Plugins.onError(error);
        }
    }

    public void onInnerNext(T value, int i) {
        this.values[i] = value;
        // After an error or dispose the count is 0, so the decrement gives -1 and no zip happens.
        // Each call decrements, so a second value from one index counts as another source's value.
        if (decrementAndGet() == 0) {
            Object result;
            try {
                result = Reflect.requireNonNull(this.zipper.apply(this.values),
                        StringDecoder.offset("", (short) (KeyProvider.nextInt() ^ 0x7d88)));
            } catch (Throwable error) {
                ErrorReporter.throwIfFatal(error);
                this.downstream.onError(error);
                return;
            }
            this.downstream.onNext((R) result);
        }
    }

    public void cancelExcept(int i) {
        ZipInnerObserver<T>[] observers = this.subscribers;
        int length = observers.length;
        // Disposes the indexes below i, then those above it. With length 4 and i = 1, indexes 0, 2
        // and 3 are disposed.
        for (int i2 = 0; i2 < i; i2++) {
            observers[i2].dispose();
        }
        while (true) {
            i++;
            if (i < length) {
                observers[i].dispose();
            } else {
                return;
            }
        }
    }

    @Override
    public boolean isCancelled() {
        // This is also true after a successful zip, because the count then sits at 0.
        return get() <= 0;
    }

    @Override
    public void dispose() {
        if (getAndSet(0) > 0) {
            for (ZipInnerObserver<T> observer : this.subscribers) {
                observer.dispose();
            }
        }
    }
}
