/*
 * Combines the main source with other sources, given either as an array or as an Iterable, and
 * passes an Object[] of values to the combiner. On subscribe it first copies an iterable into an
 * array. With no other sources it maps the main source alone. Otherwise it creates a ResultSink
 * sized to the source count, hands it to the observer, subscribes it to the other sources and then
 * to the main source.
 */
package app.core;

import java.util.Arrays;

public final class CombineLatest<T, R>
extends BaseWrapper<T, R> {
    /**
     * Exactly one of sources and sourcesIterable is non-null, depending on which constructor was
     * used.
     */
    public final DownstreamSource<?>[] sources;
    public final Iterable<? extends DownstreamSource<?>> sourcesIterable;
    public final Function<? super Object[], R> combiner;

    public CombineLatest(DownstreamSource<T> downstreamSource, Iterable<? extends DownstreamSource<?>> iterable, Function<? super Object[], R> function) {
        super(downstreamSource);
        this.sources = null;
        this.sourcesIterable = iterable;
        this.combiner = function;
    }

    public CombineLatest(DownstreamSource<T> downstreamSource, DownstreamSource<?>[] downstreamSourceArray, Function<? super Object[], R> function) {
        super(downstreamSource);
        this.sources = downstreamSourceArray;
        this.sourcesIterable = null;
        this.combiner = function;
    }

    @Override
    public void subscribeActual(Observer3<? super R> observer3) {
        DownstreamSource<?>[] downstreamSourceArray = this.sources;
        int n = 0;
        if (downstreamSourceArray == null) {
            // Starts with room for 8 and grows by half whenever it is full: 8, 12, 18, and so on.
            downstreamSourceArray = new DownstreamSource[8];
            try {
                for (DownstreamSource<?> downstreamSource : this.sourcesIterable) {
                    if (n == downstreamSourceArray.length) {
                        downstreamSourceArray = Arrays.copyOf(downstreamSourceArray, n + (n >> 1));
                    }
                    downstreamSourceArray[n] = downstreamSource;
                    ++n;
                }
            }
            catch (Throwable throwable) {
                // Fatal errors are rethrown. Any other failure while iterating goes to the
                // observer as an error, and nothing is subscribed.
                ExceptionHelper.throwIfFatal(throwable);
                ErrorHandler2.error(throwable, observer3);
                return;
            }
        } else {
            n = downstreamSourceArray.length;
        }
        if (n == 0) {
            // No sources: map the main source through a single-element array
            new MappedSource<>(this.source, new SingleArrayMapper(this)).subscribeActual(observer3);
            return;
        }
        // The observer receives the sink before any source is subscribed, and all other sources
        // are subscribed before the main one.
        ResultSink<T, R> resultSink = new ResultSink<>(observer3, this.combiner, n);
        observer3.onSubscribe(resultSink);
        resultSink.subscribeAll(downstreamSourceArray, n);
        this.source.subscribe(resultSink);
    }
}
