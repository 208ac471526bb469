/*
 * Bridges a Source to an Observer3 by wrapping each observer in a ToFlowableSubscriber and
 * subscribing that wrapper to the source.
 */
package app.core;

public final class SourceObservable3<T> extends Source3<T> {

    public final Source<T> source;

    public SourceObservable3(Source<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer3<? super T> s) {
        source.subscribe(new ToFlowableSubscriber<T>(s));
    }
}
