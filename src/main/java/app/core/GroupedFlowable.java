package app.core;

/**
 * A keyed source whose values are fed through its group state.
 *
 * @param <K> the grouping key type
 * @param <T> the source value type
 */
public final class GroupedFlowable<K, T> extends KeyedSource<K, T> {

    public final GroupState<T, K> source;

    public GroupedFlowable(K key, GroupState<T, K> source) {
        super(key);
        this.source = source;
    }

    /**
     * Creates a new {@link GroupedFlowable} with the given key and buffer size and optionally
     * delays the emission of the error.
     *
     * @param <T>              the value type of the flow
     * @param <K>              the grouping key type
     * @param key              the key to identify this grouped flow as
     * @param bufferSize       the buffer size
     * @param dispatcher       the reference to the group dispatcher
     * @param delayError       if true, errors are emitted after items
     * @return the new {@link GroupedFlowable}
     */
    public static <T, K> GroupedFlowable<K, T> create(K key, int bufferSize, GroupOptions<?, K, T> dispatcher, boolean delayError) {
        GroupState state = new GroupState<>(bufferSize, dispatcher, key, delayError);
        return new GroupedFlowable<>(key, state);
    }


    public void onNext(T t) {
        source.emit(t);
    }

    public void onError(Throwable t) {
        source.fail(t);
    }

    public void onComplete() {
        source.complete();
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super T> observer) {
        source.subscribe(observer);
    }
}
