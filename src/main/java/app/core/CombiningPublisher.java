/*
 * Spreads each rail of a source publisher onto its own scheduler worker, with a separate
 * SpscBuffer of prefetch items per rail. subscribeArray builds one wrapper per downstream
 * subscriber, using a ConditionalWrapper for ReactiveProcessor subscribers and a SubscriberWrapper
 * otherwise. Only after that does it subscribe the source to the wrapper array. size reports the
 * source's rail count.
 */
package app.core;

public final class CombiningPublisher<T> extends Publisher<T> {
    public final Publisher<? extends T> source;
    public final Scheduler3 scheduler;
    public final int prefetch;

    public CombiningPublisher(final Publisher<? extends T> source, final Scheduler3 scheduler, final int prefetch) {
        this.source = source;
        this.scheduler = scheduler;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeArray(final ErrorHandler2<? super T>[] array) {
        // Nothing is subscribed unless validate accepts the subscriber array.
        if (this.validate(array)) {
            final int length = array.length;
            final ErrorHandler2[] array2 = new ErrorHandler2[length];
            final Scheduler3 scheduler = this.scheduler;
            // A scheduler that is also a ResultListener2 gets the rail count and a WrapperTask
            // over both arrays instead of the loop below. Any other scheduler gets one fresh
            // createWorker per rail.
            if (scheduler instanceof ResultListener2) {
                ((ResultListener2)scheduler).onResult(length, new WrapperTask(this, array, array2));
            }
            else {
                for (int i = 0; i < length; ++i) {
                    this.wrapSubscriber(i, array, array2, this.scheduler.createWorker());
                }
            }
            // In the loop branch every slot of array2 is filled before this line, so the source
            // never sees a null wrapper.
            this.source.subscribeArray(array2);
        }
    }

    @Override
    public int size() {
        return this.source.size();
    }

    public void wrapSubscriber(final int n, final ErrorHandler2<? super T>[] array, final ErrorHandler2<T>[] array2, final AbstractScheduler abstractScheduler) {
        final ErrorHandler2 errorHandler2 = array[n];
        // A new buffer is made per call, so rails never share a queue.
        final SpscBuffer<T> b = new SpscBuffer<T>(this.prefetch);
        if (errorHandler2 instanceof ReactiveProcessor) {
            array2[n] = new ConditionalWrapper<T>((ReactiveProcessor)errorHandler2, this.prefetch, b, abstractScheduler);
        }
        else {
            array2[n] = new SubscriberWrapper<T>(errorHandler2, this.prefetch, b, abstractScheduler);
        }
    }
}
