package app.core;

/**
 * A Function that wraps the Iterable returned by a mapper into an IterableObservable.
 *
 * @param <T> the input value type
 * @param <U> the element type of the mapped Iterable
 */
public final class FlatMapper<T, U> implements Function<T, Source2<U>> {
    /** The mapper from T to Iterable&lt;U&gt;. */
    private final Function<? super T, ? extends Iterable<? extends U>> mapper;

    public FlatMapper(Function<? super T, ? extends Iterable<? extends U>> mapper) {
        this.mapper = mapper;
    }

    @Override
    public Source2<U> apply(T t) throws Exception {
        Iterable<? extends U> iter = mapper.apply(t);

        return new IterableObservable<U>(Reflect.requireNonNull(iter, StringDecoder.decodeWithPair("", (short)(KeySourceD.seed() ^ 0xffffe956), (short)(KeySourceD.seed() ^ 0xffff9818))));   //$NON-NLS-1$
    }
}
