/*
 * Maps each input through mapper to an inner Source and fails if the mapper returns null. It wraps
 * that source in a MapObservable whose CombinerStep gets both the combiner and the original input
 * t. That way each inner value can be combined with the input that produced it.
 */
package app.core;

@SuppressWarnings("unchecked")
public final class FlatMapZipFunction<T, R, U> implements Function<T, Source<R>> {

    private final BiFunction<? super T, ? super U, ? extends R> combiner;

    private final Function<? super T, ? extends Source<? extends U>> mapper;

    public FlatMapZipFunction(BiFunction<? super T, ? super U, ? extends R> combiner, Function<? super T, ? extends Source<? extends U>> mapper) {
        this.combiner = combiner;
        this.mapper = mapper;
    }

    @Override
    public Source<R> apply(final T t) throws Exception {
        // The mapper runs first; its result is checked for null before it is wrapped, so a null
        // fails here with the message built below.
        Source<? extends U> source = mapper.apply(t);
        short key = (short) (KeyHolder.key() ^ 0x21A5);
        int[] codes = new int["".length()];
        CodeReader reader = new CodeReader("");
        int i = 0;
        while (reader.hasNext()) {
            int code = reader.next();
            CharCodec codec = CharCodec.forCode(code);
            codes[i] = codec.fromValue(key + key + key + i + codec.toValue(code));
            i++;
        }
        source = (Source<U>) Reflect.requireNonNull(source, new String(codes, 0, i));
        return new MapObservable<>(source, new CombinerStep<>(combiner, t));
    }
}
