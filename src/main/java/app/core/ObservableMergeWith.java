/*
 * Operator that subscribes the upstream source with a SwitchReceiver built from the downstream
 * receiver and the other source, once for each subscribeActual call.
 */
package app.core;

public final class ObservableMergeWith<T> extends UpstreamOperator<T, T> {
    public final Source<? extends T> other;

    public ObservableMergeWith(Source<T> upstream, Source<? extends T> other) {
        super(upstream);
        this.other = other;
    }

    @Override
    public void subscribeActual(Receiver<? super T> receiver) {
        super.source.subscribe(new SwitchReceiver<>(receiver, this.other));
    }
}
