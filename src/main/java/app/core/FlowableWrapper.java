/*
 * Bridges a Source into an Observable. Each subscription wraps the Observer2 in its own new
 * ObserverAdapter and subscribes that adapter to the source.
 */
package app.core;

public final class FlowableWrapper<T> extends Observable<T> {
    public final Source<? extends T> source;

    public FlowableWrapper(final Source<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Observer2<? super T> source) {
        this.source.subscribe(new ObserverAdapter<T>(source));
    }
}
