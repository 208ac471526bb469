package app.core;

/**
 * An observable source that works on the items of an upstream source.
 */
public abstract class ObservableOperator<T, R> extends Source3<R> {

    protected final Observable2<T> source;

    public ObservableOperator(Observable2<T> source) {
        this.source = source;
    }
}
