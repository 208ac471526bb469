/*
 * Adapts a Source into a Result. Each subscriber's Emitter3 is wrapped in its own EmitterObserver,
 * which is subscribed to the source.
 */
package app.core;

public final class ObservableWrapper2<T> extends Result<T> {
    public ObservableWrapper2(final Source<? extends T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final Emitter3<? super T> emitter3) {
        this.source.subscribe(new EmitterObserver<T>(emitter3));
    }

    public final Source<? extends T> source;
}
