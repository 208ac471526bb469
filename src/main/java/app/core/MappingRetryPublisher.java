/*
 * A parallel source that maps each upstream item with mapper and consults errorHandler when
 * mapping fails. The handler receives a Long and the Throwable and returns a FailureAction.
 * subscribe wraps each downstream subscriber in a mapping handler and subscribes the whole array
 * upstream, and parallelism mirrors the upstream.
 */
package app.core;

public final class MappingRetryPublisher<T, R> extends ParallelSource<R> {

    public final ParallelSource<T> upstream;

    public final MapFunction<? super T, ? extends R> mapper;

    public final BiMapper<? super Long, ? super Throwable, FailureAction> errorHandler;

    public MappingRetryPublisher(ParallelSource<T> upstream, MapFunction<? super T, ? extends R> mapper, BiMapper<? super Long, ? super Throwable, FailureAction> errorHandler) {
        this.upstream = upstream;
        this.mapper = mapper;
        this.errorHandler = errorHandler;
    }

    @Override
    public void subscribe(ErrorHandler2<? super R>[] subscribers) {
        // If validate rejects the array, nothing is subscribed upstream.
        if (validate(subscribers)) {
            int n = subscribers.length;
            ErrorHandler2<T>[] parents = new ErrorHandler2[n];

            for (int i = 0; i < n; i++) {
                ErrorHandler2<? super R> actual = subscribers[i];

                // Conditional subscribers get the conditional variant of the wrapper, so their
                // conditional handling still reaches the mapped stream. All other subscribers get
                // the plain RetryMapper.
                if (actual instanceof ConditionalHandler) {
                    parents[i] = new ConditionalRetryMapper<>((ConditionalHandler<? super R>)actual, mapper, errorHandler);
                } else {
                    parents[i] = new RetryMapper<>(actual, mapper, errorHandler);
                }
            }

            // The wrappers keep the subscribers' indexes, so rail i upstream feeds subscriber i.
            upstream.subscribe(parents);
        }
    }

    @Override
    public int parallelism() {
        // The rail count is taken from the upstream, which matches the number of wrappers built
        // per subscribe.
        return upstream.parallelism();
    }
}
