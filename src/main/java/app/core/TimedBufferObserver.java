/*
 * Collects upstream items into overlapping buffers. onSubscribe opens the first buffer, then
 * schedules run() every period and a BufferEmitTask for that buffer after timespan. Each run()
 * opens another buffer and schedules a BufferRemoveTask for it after timespan. onNext appends each
 * item to every buffer currently listed. The buffers list is shared between the upstream and
 * scheduler threads and is guarded by synchronizing on this. drainAll queues the remaining buffers
 * and drains them downstream, while dispose and onError clear them and dispose the scheduler.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class TimedBufferObserver<T, U extends Collection<? super T>> extends DrainObserverBase<T, U, U>
        implements Runnable, Subscription2 {

    public final Callable<U> bufferSupplier;
    public final long timespan;
    public final long period;
    public final TimeUnit unit;
    public final AbstractScheduler scheduler;

    /**
     * The currently open buffers. With period shorter than timespan, several are listed at once
     * and one item is added to each of them.
     */
    public final List<U> buffers;

    public Subscription2 upstreamDisposable;

    public TimedBufferObserver(Observer2<? super U> actual, Callable<U> bufferSupplier, long timespan, long period, TimeUnit unit, AbstractScheduler scheduler) {
        super(actual, new SpscQueue<>());
        this.bufferSupplier = bufferSupplier;
        this.timespan = timespan;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.buffers = new LinkedList<U>();
    }

    /**
     * Both static helpers pass straight through to emitFast with the same arguments.
     */
    public static void forwardDrain(TimedBufferObserver bufferObserver, Object o, boolean b, Subscription2 subscription) {
        bufferObserver.emitFast(o, b, subscription);
    }

    public static void forwardDrainAlt(TimedBufferObserver bufferObserver, Object o, boolean b, Subscription2 subscription) {
        bufferObserver.emitFast(o, b, subscription);
    }

    /**
     * Each drained buffer reaches downstream as a single onNext value.
     */
    @Override
    public void emit(Observer2<? super U> a, U v) {
        a.onNext(v);
    }

    @Override
    public void drainAll() {
        List<U> list;
        synchronized (this) {
            // The list is copied and cleared under the lock, so onNext and run cannot touch it
            // mid-copy. Offering to the queue happens outside the lock.
            list = new ArrayList(buffers);
            buffers.clear();
        }

        for (U v : list) {
            ((PlainQueue) queue).offer(v);
        }
        // done is set only after every remaining buffer has been queued.
        done = true;
        if (enter()) {
            DrainSupport.drainLoop(queue, downstream, false, scheduler, this);
        }
    }

    @Override
    public void onSubscribe(Subscription2 d) {
        if (DisposalSupport.validate(upstreamDisposable, d)) {
            this.upstreamDisposable = d;

            Observer2<? super U> actual = this.downstream;

            U b;

            try {
                // If the supplier throws or returns null, upstream and the scheduler are disposed
                // and the error is passed to Disposables.error, before actual.onSubscribe is ever
                // called.
                b = (U) Reflect.requireNonNull(bufferSupplier.call(), StringDecoder.decode("", (short) (KeyProviderD.nextInt() ^ 0xffffc675)));
            } catch (Throwable e) {
                ErrorReporter.checkFatal(e);

                d.dispose();

                Disposables.error(e, actual);

                scheduler.dispose();

                return;
            }

            // The first buffer is listed before downstream sees the subscription and before any
            // timer starts, so an early onNext already finds it.
            buffers.add(b);

            actual.onSubscribe(this);

            long r = period;
            // The initial delay equals the period, so with period 2 the second buffer opens at
            // time 2, the third at 4, and so on.
            scheduler.schedulePeriodically(this, r, r, unit);

            scheduler.schedule(new BufferEmitTask(this, b), timespan, unit);
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    @Override
    public void dispose() {
        // The cancelled flag makes repeat calls do nothing. clearBuffers drops open buffers
        // without emitting them.
        if (!cancelled) {
            cancelled = true;
            clearBuffers();
            upstreamDisposable.dispose();
            scheduler.dispose();
        }
    }

    public void clearBuffers() {
        synchronized (this) {
            buffers.clear();
        }
    }

    @Override
    public void run() {
        // Once cancelled, no new buffer is created or scheduled.
        if (cancelled) {
            return;
        }

        U next;

        try {
            next = bufferSupplier.call();
        } catch (Throwable e) {
            ErrorReporter.checkFatal(e);
            downstream.onError(e);
            dispose();
            return;
        }

        U b;

        // A supplier failure and a null buffer are handled alike: the error goes downstream, then
        // dispose clears buffers and disposes upstream and the scheduler.
        try {
            b = (U) Reflect.requireNonNull(next, shiftDecode("", (short) (KeyProvider.nextInt() ^ 0xbbe)));
        } catch (Throwable e) {
            ErrorReporter.checkFatal(e);
            downstream.onError(e);
            dispose();
            return;
        }

        synchronized (this) {
            // cancelled is checked again under the lock because dispose may have run since the
            // first check. Without this check, a buffer could be added after clearBuffers.
            if (cancelled) {
                return;
            }
            buffers.add(b);
        }

        // Buffers opened here get BufferRemoveTask; only the first one, from onSubscribe, gets
        // BufferEmitTask.
        scheduler.schedule(new BufferRemoveTask(this, b), timespan, unit);
    }

    @Override
    public void onNext(T value) {
        // The lock is shared with run, drainAll and clearBuffers, so an item is never added while
        // the list is being copied, grown or cleared.
        synchronized (this) {
            for (U b : buffers) {
                b.add(value);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Open buffers are discarded rather than emitted, and downstream gets the error.
        done = true;
        clearBuffers();
        downstream.onError(e);
        scheduler.dispose();
    }

    // Reverses the per-character shift applied to an obfuscated string constant.
    private static String shiftDecode(String encoded, int key) {
        // Each code point is moved back by key plus its position within its own CharTable, so the
        // shift grows by one per character.
        int[] codes = new int[encoded.length()];
        CodePointReader reader = new CodePointReader(encoded);
        int count = 0;

        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTable table = CharTable.of(codePoint);
            codes[count] = table.charAt(table.indexOf(codePoint) - (key + count));
            count++;
        }

        return new String(codes, 0, count);
    }

}
