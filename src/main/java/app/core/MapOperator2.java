/*
 * Subscribes the wrapped single-value source with a MapObserver3 that holds the downstream
 * observer and the combiner.
 */
package app.core;

public final class MapOperator2<T> extends SourceOperator<T, T> {
    public final BiFunction<T, T, T> combiner;

    public MapOperator2(SingleSource<T> source,
                        BiFunction<T, T, T> combiner) {
        super(source);
        this.combiner = combiner;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        source.subscribe(new MapObserver3<T>(observer, combiner));
    }
}
