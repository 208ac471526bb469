/*
 * Flow that maps each source value to a MappedSource through mapper. subscribeActual first tries
 * SingleHelper's scalar path and subscribes a SwitchMapObserver, carrying the mapper and
 * delayErrors flag, only when that path declines.
 */
package app.core;

public final class MappedSingle<T> extends AbstractFlow {
    public final ValueStream<T> source;
    public final ValueMapper<? super T, ? extends MappedSource> mapper;
    public final boolean delayErrors;

    public MappedSingle(ValueStream<T> source,
            ValueMapper<? super T, ? extends MappedSource> mapper, boolean delayError) {
        this.source = source;
        this.mapper = mapper;
        this.delayErrors = delayError;
    }

    @Override
    public void subscribeActual(FlowObserver s) {
        if (!SingleHelper.tryScalarSubscribe(source, mapper, s)) {
            source.subscribe(new SwitchMapObserver<>(s, mapper, delayErrors));
        }
    }
}
