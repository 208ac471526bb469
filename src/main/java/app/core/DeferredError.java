/*
 * A source that, on each subscription, gives the observer an empty cancellable and then signals
 * the error obtained from the supplier.
 */
package app.core;

import java.util.concurrent.Callable;

public final class DeferredError<T> extends Source3<T> {

    public final Callable<? extends Throwable> supplier;

    public DeferredError(Callable<? extends Throwable> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        observer.onSubscribe(Cancellables.empty());
        Throwable error;

        // If the supplier or the cast throws, that throwable is reported and sent to onError
        // instead, so each subscriber receives exactly one onError.
        try {
            Object c = supplier.call();

            String SEGMENT = StringDecoder.decodeWith("", (short) (KeyProviderD.nextKey() ^ 0xffffd43b),
                    (short) (KeyProviderD.nextKey() ^ 0xffffb8e8));

            error = (Throwable) Reflect.cast(c, SEGMENT);
        } catch (Throwable ex) {
            error = ex;
            ErrorReporter.report(ex);
        }

        observer.onError(error);
    }
}
