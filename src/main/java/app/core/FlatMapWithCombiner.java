package app.core;

/**
 * Maps a source value into an ObservableSource and emits their items as a combination of the original
 * source value
 *
 * @param <T> the source value type
 * @param <U> the mapped value type
 * @param <R> the result value type
 */
public final class FlatMapWithCombiner<T, U, R> extends ObservableOperator<T, R> {

    public final BiCombiner<? super T, ? super U, ? extends R> combiner;
    public final Function<? super T, ? extends ObservableSource<? extends U>> mapper;

    public FlatMapWithCombiner(ObservableSource<T> source, Function<? super T, ? extends ObservableSource<? extends U>> mapper, BiCombiner<? super T, ? super U, ? extends R> combiner) {
        super(source);
        this.mapper = mapper;
        this.combiner = combiner;
    }

    @Override
    public void subscribeActual(SourceObserver<? super R> t) {
        source.subscribe(new InnerSubscriber<T, U, R>(t, mapper, combiner));
    }

}
