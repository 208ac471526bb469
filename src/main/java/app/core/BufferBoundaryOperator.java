/*
 * Operator that, for each subscriber, builds one BufferBoundaryObserver from the openings source,
 * the closingSelector and the bufferSupplier. It subscribes that observer to the upstream source;
 * the observer handles the items and the boundaries.
 */
package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BufferBoundaryOperator<T, U extends Collection<? super T>, Open, Close> extends BaseWrapper<T, U> {
    public final Source2<? extends Open> openings;
    public final Function<? super Open, ? extends Source2<? extends Close>> closingSelector;
    public final Callable<U> bufferSupplier;

    public BufferBoundaryOperator(Source2<T> source, Source2<? extends Open> openings, Function<? super Open, ? extends Source2<? extends Close>> closingSelector, Callable<U> bufferSupplier
    ) {
        super(source);
        this.openings = openings;
        this.closingSelector = closingSelector;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(Observer2<? super U> t) {
        final BufferBoundaryObserver<T, U, Open, Close> buffer =
                new BufferBoundaryObserver<T, U, Open, Close>(
                        t, openings, closingSelector, bufferSupplier);
        // The downstream receives the observer before upstream subscription starts, so it can
        // cancel before any item arrives.
        t.onSubscribe(buffer);

        super.source.subscribe(buffer);
    }
}
