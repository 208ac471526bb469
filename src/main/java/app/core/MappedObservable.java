/*
 * Adapts an Observable2 into a Boolean-valued publisher. subscribeTo wraps the downstream observer
 * in an AllObserver and subscribes it to the source, so each subscription subscribes the source
 * anew. provide returns a SourceAdapter over the same source after passing it through
 * Plugins.onAssembly.
 */
package app.core;

public final class MappedObservable<T> extends Publisher<Boolean> implements SourceHolder<T>, ObservableProvider<Boolean> {
    public final Observable2<T> source;

    public MappedObservable(Observable2<T> observable2) {
        this.source = observable2;
    }

    @Override // app.core.SourceHolder
    public Observable2<T> getSource() {
        return this.source;
    }

    @Override // app.core.ObservableProvider
    public Source3<Boolean> provide() {
        return Plugins.onAssembly(new SourceAdapter<>(this.source));
    }

    @Override // app.core.Publisher
    public void subscribeTo(Observer<? super Boolean> observer) {
        this.source.subscribe(new AllObserver<>(observer));
    }
}
