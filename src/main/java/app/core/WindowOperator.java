/*
 * Emits SingleSource windows downstream through a WindowBoundaryObserver sized by size, with a
 * second source attached as the boundary.
 */
package app.core;

public final class WindowOperator<T, B> extends SourceOperator<T, SingleSource<T>> {
    public final Source<B> boundary;
    public final int size;
    public WindowOperator(SingleSource<T> source, Source<B> boundary, int size) {
        super(source);
        this.boundary = boundary;
        this.size = size;
    }

    @Override
    public void subscribeActual(ErrorHandler2<? super SingleSource<T>> t) {
        WindowBoundaryObserver<T, B> parent = new WindowBoundaryObserver<T, B>(t, size);

        // The downstream gets its subscription and the first window opens before either source is
        // subscribed, and the boundary observer is attached before the main source.
        t.onSubscribe(parent);

        parent.startWindow();

        boundary.subscribe(parent.boundaryObserver);

        source.subscribe(parent);
    }

}
