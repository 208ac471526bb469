/*
 * Holds a SingleSource, a mapper, an error-delay flag and a prefetch count, and passes all four to
 * each consumer it creates. subscribeActual wraps the incoming Disposable in a MappingSubscriber
 * and subscribes it to the source. share instead builds a MappingSource and returns it through
 * AssemblyHooks.
 */
package app.core;

public final class MappingObservable<T> extends CompletableBase implements SharableSource<T> {
    public final Function<? super T, ? extends Scheduler> mapper;
    public final boolean delayError;
    public final SingleSource<T> source;
    public final int prefetch;

    public MappingObservable(SingleSource<T> singleSource, Function<? super T, ? extends Scheduler> function, boolean delayError, int prefetch) {
        this.source = singleSource;
        this.mapper = function;
        this.delayError = delayError;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(Disposable disposable) {
        this.source.subscribe(new MappingSubscriber(disposable, this.mapper, this.delayError, this.prefetch));
    }

    @Override
    public SingleSource<T> share() {
        return AssemblyHooks.onAssembly(new MappingSource(this.source, this.mapper, this.delayError, this.prefetch));
    }
}
