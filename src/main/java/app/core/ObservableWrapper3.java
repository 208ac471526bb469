package app.core;

/**
 * Wraps another ObservableSource into an Observable and exposes its source.
 *
 * @param <T> the value type of the wrapped ObservableSource
 */
public final class ObservableWrapper3<T> extends Source3<T> implements SourceHolder<T> {

    public final ObservableSource2<T> source;

    public ObservableWrapper3(ObservableSource2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        source.subscribe(new DisposableObserver2<T>(observer));
    }

    @Override
    public ObservableSource2<T> getSource() {
        return source;
    }
}
