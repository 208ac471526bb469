/*
 * Static factories that wrap user callbacks and sources into the function, callable and consumer
 * helpers used by operators. Each method only constructs a new helper from its arguments and adds
 * no logic of its own. Because the private constructor throws, the class cannot be instantiated,
 * not even through reflection.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * 操作符工具类
 * 禁止实例化
 */
public final class Operators {
    private Operators() {
        throw new IllegalStateException(StringDecoder.decodeName("", (short) (SeedSource.seedLong() ^ 0xffffdd68)));
    }

    /**
     * The returned function takes a list of sources, and combining their values is left to the
     * zipper, which receives them as an Object array.
     */
    public static <T, R> Function<List<Source<? extends T>>, Source<? extends R>> zipArray(Function<? super Object[], ? extends R> zipper) {
        return new ZipArrayFunction<>(zipper);
    }

    /**
     * bufferSize is passed to ReplayCallable without any check here.
     */
    public static <T> Callable<Future2<T>> replayCallable(SingleSource<T> parent, int bufferSize) {
        return new ReplayCallable<>(parent, bufferSize);
    }

    /**
     * Works like replayCallable but also hands a time window and a scheduler to
     * TimedReplayCallable.
     */
    public static <T> Callable<Future2<T>> timedReplayCallable(SingleSource<T> parent, int bufferSize, long time, TimeUnit unit, Scheduler3 scheduler) {
        return new TimedReplayCallable<>(parent, bufferSize, time, unit, scheduler);
    }

    public static <T> ThrowingConsumer<Throwable> errorConsumer(ErrorHandler2<T> errorHandler) {
        return new ErrorConsumer2<>(errorHandler);
    }

    /**
     * Adapts a consumer of notifications into a reducer over a state of type S.
     */
    public static <T, S> BiFunction<S, Notification<T>, S> collectorOf(ThrowingConsumer<Notification<T>> consumer) {
        return new EmitterReducer<>(consumer);
    }

    public static <T> Action materializeFunction(ErrorHandler2<T> errorHandler) {
        return new MaterializeFunction<>(errorHandler);
    }

    /**
     * Has the same shape as collectorOf, but this consumer also receives the state.
     */
    public static <T, S> BiFunction<S, Notification<T>, S> collectorFrom(BiConsumerThrows<S, Notification<T>> consumer) {
        return new ConsumerFunction<>(consumer);
    }

    public static <T> ThrowingConsumer<T> consumerOf(ErrorHandler2<T> errorHandler) {
        return new ConsumerFactory<>(errorHandler);
    }

    public static <T, U> Function<T, Source<T>> concatInner(Function<? super T, ? extends Source<U>> selector) {
        return new ConcatInnerFunction<>(selector);
    }

    /**
     * Works like callable, with a time window and a scheduler added.
     */
    public static <T> Callable<Future2<T>> timedCallable(SingleSource<T> parent, long time, TimeUnit unit, Scheduler3 scheduler) {
        return new TimedCallable<>(parent, time, unit, scheduler);
    }

    public static <T, R> Function<SingleSource<T>, Source<R>> scheduledMap(Function<? super SingleSource<T>, ? extends Source<R>> mapper, Scheduler3 scheduler) {
        return new ScheduledMapFunction<>(mapper, scheduler);
    }

    public static <T> Callable<Future2<T>> callable(SingleSource<T> parent) {
        return new SourceCallable<>(parent);
    }

    /**
     * The constructor takes the zipper before the mapper, the reverse of this method's parameter
     * order.
     */
    public static <T, U, R> Function<T, Source<R>> flatMapZip(Function<? super T, ? extends Source<? extends U>> mapper, BiFunction<? super T, ? super U, ? extends R> zipper) {
        return new FlatMapFunction<>(zipper, mapper);
    }

    /**
     * Turns each element into an iterable through the mapper; the flattening happens in
     * FlattenIterableFunction.
     */
    public static <T, U> Function<T, Source<U>> flattenIterable(Function<? super T, ? extends Iterable<? extends U>> mapper) {
        return new FlattenIterableFunction<>(mapper);
    }
}
