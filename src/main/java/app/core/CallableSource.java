/*
 * Defers choosing a source until subscription: each subscribe calls the supplier and forwards the
 * observer to the source it returned.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CallableSource<T> extends SingleSource<T> {

    public final Callable<? extends Source<? extends T>> supplier;


    public CallableSource(Callable<? extends Source<? extends T>> supplier) {
        this.supplier = supplier;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {

        Source<? extends T> source;

        try {
            source = supplier.call();
            // Kept inside the try, so a rejected result takes the same error path as a supplier
            // exception.
            source = (Source<? extends T>) Reflect.requireNonNull(source, "");
        } catch (Throwable ex) {
            // On failure the error is both reported and dispatched to the observer, and no
            // subscription happens.
            ErrorReporter.report(ex);
            ErrorDispatcher.dispatch(ex, observer);
            return;
        }



        source.subscribe(observer);



    }
}
