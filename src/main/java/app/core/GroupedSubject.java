package app.core;

/**
 * One group of {@link GroupByObserver}: the parent pushes the group's items in, and the group's single observer
 * gets them through the buffering state {@link GroupedSubject2}.
 */
public final class GroupedSubject<K, T> extends KeyedValue<K, T> {

    public final GroupedSubject2<T, K> state;

    protected GroupedSubject(K key, GroupedSubject2<T, K> state) {
        super(key);
        this.state = state;
    }

    public static <T, K> GroupedSubject<K, T> create(K key, int bufferSize, GroupByObserver<?, K, T> parent, boolean delayError) {
        return new GroupedSubject<K, T>(key, new GroupedSubject2<T, K>(bufferSize, parent, key, delayError));
    }

    @Override
    protected void subscribeActual(Observer2<? super T> observer) {
        state.subscribe(observer);
    }

    public void onNext(T t) {
        state.onNext(t);
    }

    public void onError(Throwable e) {
        state.onError(e);
    }

    public void onComplete() {
        state.onComplete();
    }
}
