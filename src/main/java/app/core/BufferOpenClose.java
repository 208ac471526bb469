/*
 * Builds a buffering operator over a single source. Each downstream subscription creates one
 * BufferOpenCloseObserver from the open source, the close selector and the buffer supplier. The
 * downstream receives that observer as its subscription, and the observer is then subscribed to
 * the upstream source.
 */
package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BufferOpenClose<T, U extends Collection<? super T>, Open, Close> extends SourceOperator<T, U> {
    public final Function<? super Open, ? extends Source<? extends Close>> closeSelector;
    public final Callable<U> bufferSupplier;
    public final Source<? extends Open> open;

    public BufferOpenClose(SingleSource<T> source, Source<? extends Open> source2, Function<? super Open, ? extends Source<? extends Close>> function, Callable<U> callable) {
        super(source);
        this.open = source2;
        this.closeSelector = function;
        this.bufferSupplier = callable;
    }

    @Override
    public void subscribeDownstream(ErrorHandler2<? super U> observer) {
        BufferOpenCloseObserver bufferObserver = new BufferOpenCloseObserver<>(observer, this.open, this.closeSelector, this.bufferSupplier);
        // The downstream gets its subscription before the upstream is subscribed, so it already
        // holds the observer when the first upstream signal is delivered.
        observer.onSubscribe(bufferObserver);
        super.source.subscribeObserver(bufferObserver);
    }
}
