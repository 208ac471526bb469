/*
 * Delivers the elements of an array to a processor, either all at once through fastPath or in
 * batches bounded by requested demand through slowPath. Both paths begin at the inherited index,
 * stop quietly once the inherited cancelled flag is set, and end the stream with an error at the
 * first null element. slowPath reads and lowers the inherited demand counter through get() and
 * addAndGet(), and stores its position in index so that a later call resumes where it stopped.
 */
package app.core;

public final class ArraySubscription<T> extends BaseArraySubscription<T> {
    private static final long SERIAL_ID = 2587302975077663557L;
    public final ReactiveProcessor<? super T> subscriber;

    public ArraySubscription(ReactiveProcessor<? super T> subscriber, T[] items) {
        super(items);
        this.subscriber = subscriber;
    }

    @Override // app.core.BaseArraySubscription
    public void fastPath() {
        T[] items = this.array;
        int length = items.length;
        ReactiveProcessor<? super T> target = this.subscriber;
        // Starts at the saved index, so elements already sent by slowPath are not sent again. No
        // demand is counted on this path.
        for (int i = this.index; i != length; i++) {
            if (this.cancelled) {
                return;
            }
            T t = items[i];
            // A null element ends the stream with an error instead of being passed on, and no
            // onComplete follows.
            if (t == null) {
                target.onError(new NullPointerException(StringDecoder.decodeWithKeys("", (short) (SeedSource.value() ^ 0xffffb350), (short) (SeedSource.value() ^ 0xffff85ed))));
                return;
            } else {
                // The tryOnNext result is ignored here, while slowPath counts only the elements
                // that were accepted.
                target.tryOnNext(t);
            }
        }
        // A cancellation that happens while the last element is being delivered stops onComplete
        // from being sent.
        if (this.cancelled) {
            return;
        }
        target.onComplete();
    }

    @Override // app.core.BaseArraySubscription
    public void slowPath(long requested) {
        boolean z;
        T[] items = this.array;
        int length = items.length;
        int i = this.index;
        ReactiveProcessor<? super T> target = this.subscriber;
        long emitted = 0;
        while (true) {
            if (emitted != requested && i != length) {
                if (this.cancelled) {
                    return;
                }
                T t = items[i];
                if (t == null) {
                    target.onError(new NullPointerException(StringDecoder.text("", (short) (SeedStore.value() ^ 0xfffffcac))));
                    return;
                } else {
                    // Only accepted elements count against demand, but every offered element moves
                    // i forward. With demand 2 and elements a, b, c where b is refused, all three
                    // are offered before the batch is full.
                    if (target.tryOnNext(t)) {
                        emitted++;
                    }
                    i++;
                }
            } else {
                if (i == length) {
                    if (this.cancelled) {
                        return;
                    }
                    target.onComplete();
                    return;
                }
                // The batch is used up, so the counter is read again, since more demand may have
                // been added in the meantime.
                requested = get();
                z = requested == emitted;
                if (z) {
                    this.index = i;
                    // No new demand arrived, so the batch is subtracted and the position saved. A
                    // counter of 5 with 5 emitted gives 0 and the method returns. If 3 more were
                    // requested after the re-read, the result is 3 and the loop continues with
                    // emitted reset to 0.
                    requested = addAndGet(-emitted);
                    if (requested == 0) {
                        return;
                    } else {
                        emitted = 0;
                    }
                }
            }
        }
    }
}
