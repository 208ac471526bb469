package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;

public final class BufferOperator<T, C extends Collection<? super T>> extends SourceOperator<T, C> {

    public final int count;

    public final int skip;

    public final Callable<C> bufferSupplier;

    public BufferOperator(SingleSource<T> source,
                          int count, int skip,
                          Callable<C> bufferSupplier) {
        super(source);
        this.count = count;
        this.skip = skip;
        this.bufferSupplier = bufferSupplier;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super C> observer) {
        if(count == skip) {
            s.subscribe(new BufferExactSubscriber<T, C>(observer, count, bufferSupplier));
        } else
        if(skip > count) {
            s.subscribe(
                    new BufferOverlapSubscriber<T, C>(observer, count, skip, bufferSupplier)
            );
        } else {
            s.subscribe(
                    new BufferSkipSubscriber<T, C>(observer, count, skip, bufferSupplier)
            );
        }
    }
}
