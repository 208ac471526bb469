package app.core;

public final class SequenceEqualObservable<T> extends Result<Boolean> implements SourceProvider<Boolean> {

    public final Source<? extends T> first;

    public final Source<? extends T> second;

    public final Predicate2<? super T, ? super T> comparer;

    public final int bufferSize;

    public SequenceEqualObservable(Source<? extends T> first, Source<? extends T> second,
                                   Predicate2<? super T, ? super T> comparer, int bufferSize) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Emitter3<? super Boolean> s) {
        SequenceEqualCoordinator<T> parent = new SequenceEqualCoordinator<T>(s, bufferSize, comparer);
        s.onSubscribe(parent);
        parent.subscribe(first, second);
    }

    @Override
    public SingleSource<Boolean> provide() {
        return Plugins.wrap(new SequenceEqualSource<T>(first, second, comparer, bufferSize));
    }
}
