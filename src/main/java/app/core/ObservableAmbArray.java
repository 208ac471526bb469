/*
 * Subscribes one shared MergeCoordinator to every source. Items are buffered in an array queue
 * sized to the source count when that count is within SingleSource.bufferSize(), and in a linked
 * queue otherwise.
 */
package app.core;

public final class ObservableAmbArray<T> extends SingleSource<T> {

    public final Observable2<? extends T>[] sources;

    public ObservableAmbArray(Observable2<? extends T>[] sources) {
        this.sources = sources;
    }

    @Override
    public void subscribeActual(final ErrorHandler2<? super T> s) {
        Observable2<? extends T>[] sources = this.sources;
        int count = sources.length;

        ItemQueue queue;

        if (count <= SingleSource.bufferSize()) {
            queue = new ArrayItemQueue<T>(count);
        } else {
            queue = new LinkedItemQueue<T>();
        }

        MergeCoordinator<T> parent = new MergeCoordinator<T>(s, count, queue);

        s.onSubscribe(parent);

        AtomicThrowable error = parent.errors;

        for (Observable2<? extends T> source : sources) {
            // Stops subscribing the remaining sources once downstream cancels or an error is
            // recorded.
            if (parent.isCancelled() || error.get() != null) {
                break;
            }

            source.subscribe(parent);
        }
    }
}
