package app.core;

/**
 * A back-pressured source that works on the items of an upstream source.
 */
public abstract class SourceOperator<T, R> extends SingleSource<R> {

    protected final SingleSource<T> source;

    public SourceOperator(SingleSource<T> source) {
        this.source = source;
    }
}
