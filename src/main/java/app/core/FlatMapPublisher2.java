/*
 * Parallel publisher that wraps each downstream subscriber with Subscription3, carrying the
 * mapper, the concurrency limit and the error mode. It then subscribes the wrapped array to
 * upstream in place of the original.
 */
package app.core;

public final class FlatMapPublisher2<T, R> extends Publisher<R> {
    public final Publisher<T> upstream;
    public final Function<? super T, ? extends Source<? extends R>> mapper;
    public final int maxConcurrency;
    public final ErrorMode errorMode;

    public FlatMapPublisher2(Publisher<T> upstream,
                                        Function<? super T, ? extends Source<? extends R>> mapper,
                                        int maxConcurrency,
                                        ErrorMode errorMode) {
        this.upstream = upstream;
        // mapper and errorMode must be non-null, while maxConcurrency is stored without any check.
        this.mapper = Reflect.requireNonNull(mapper, StringDecoder.decodePair("7*87+7", (short) (KeyProvider.seed() ^ 0x20c9), (short) (KeyProvider.seed() ^ 0x1270)));
        this.maxConcurrency = maxConcurrency;
        this.errorMode = Reflect.requireNonNull(errorMode, StringDecoder.decode("", (short) (KeyProvider.seed() ^ 0x4fb)));
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super R>[] s) {
        // When validate rejects the array, nothing is subscribed upstream.
        if (!validate(s)) {
            return;
        }

        int n = s.length;
        // Same length and order as s, so upstream rail i reaches the wrapper built for s[i].
        ErrorHandler2[] subscribers = new ErrorHandler2[n];

        for (int i = 0; i < n; i++) {
            subscribers[i] = Subscription3.create(s[i], mapper, maxConcurrency, errorMode);
        }

        upstream.subscribeActual(subscribers);
    }

    @Override
    public int prefetch()
    {
        return upstream.prefetch();
    }
}
