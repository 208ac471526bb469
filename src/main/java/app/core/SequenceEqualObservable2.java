/*
 * Emits one Boolean saying whether two sources match element by element under comparer. Each
 * subscription builds a fresh EqualCoordinator with the buffer size and both sources.
 */
package app.core;

public final class SequenceEqualObservable2<T> extends Observable<Boolean> {

    public final Source2<? extends T> first;
    public final Source2<? extends T> second;
    public final Predicate2<? super T, ? super T> comparer;
    public final int bufferSize;

    public SequenceEqualObservable2(Source2<? extends T> first, Source2<? extends T> second, Predicate2<? super T, ? super T> comparer, int bufferSize) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Observer2<? super Boolean> observer) {
        EqualCoordinator ep = new EqualCoordinator<T>(observer, bufferSize, first, second, comparer);
        // onSubscribe comes before subscribe so the observer holds the coordinator, and can
        // dispose it, before any source event arrives.
        observer.onSubscribe(ep);
        ep.subscribe();
    }
}
