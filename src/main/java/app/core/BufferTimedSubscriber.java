/*
 * Collects upstream items into buffers and sends each buffer downstream when a periodic timer
 * fires or when it reaches maxSize. On completion, the last buffer is flushed through a
 * queue-drain loop. onSubscribe creates the first buffer and starts the timer on worker, which
 * calls run on each tick. onNext adds items under the object lock and swaps in a fresh buffer when
 * the current one is full, while run swaps and emits on each tick. The buffer field and the two
 * indices are shared by the upstream thread and the timer thread, and they are only changed inside
 * synchronized (this).
 */
package app.core;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class BufferTimedSubscriber<T, U extends Collection<? super T>> extends DrainSubscriber<T, U, U> implements Runnable, Subscription2 {

    /**
     * Period of the timer in unit, used both as the first delay and as the repeat interval.
     */
    public final long timespan;
    public final TimeUnit unit;
    public final AbstractScheduler worker;
    public final Callable<U> bufferSupplier;

    public Subscription2 upstream;
    public U buffer;
    public Subscription2 timer;

    /**
     * Size that closes the current buffer. The check runs after the add as size() < maxSize, so
     * with maxSize 3 the buffer is emitted on the third item.
     */
    public final int maxSize;
    /**
     * When true, an emission caused by size cancels the running timer and starts a new one once
     * the fresh buffer is in place, so the next timed emission comes a full timespan later.
     */
    public final boolean restartOnFull;
    /**
     * producerIndex is raised when onNext takes a full buffer out, and consumerIndex when onNext
     * installs its replacement. run only emits while the two are equal.
     */
    public long producerIndex;
    public long consumerIndex;


    public BufferTimedSubscriber(Observer2<? super U> actual,
                                        Callable<U> bufferSupplier,
                                        long timespan, TimeUnit unit, int maxSize,
                                        boolean restartOnFull, AbstractScheduler scheduler) {
        super(actual, new SpscQueue<>());
        this.bufferSupplier = bufferSupplier;
        this.timespan = timespan;
        this.unit = unit;
        this.maxSize = maxSize;
        this.restartOnFull = restartOnFull;
        this.worker = scheduler;
    }

    @Override
    public void onSubscribe(Subscription2 s) {
        // validate rejects a second subscription, so only the first one creates the buffer and
        // starts the timer.
        if (DisposalSupport.validate(this.upstream, s)) {
            this.upstream = s;

            U b;

            Object value;
            try {
                // If the supplier fails, upstream is disposed, the error is signalled downstream
                // and the worker is shut down; the timer is never started.
                value = bufferSupplier.call();
            } catch (Throwable e) {
                ErrorReporter.report(e);
                s.dispose();
                Disposables.error(e, downstream);
                worker.dispose();
                return;
            }

            // Builds a name from a per-call key, shifting each code point by the key plus its
            // position, and passes it with the supplied value to Reflect.cast. A failed cast ends
            // the subscription in the same way as a failing supplier.
            short key = (short) (KeySourceD.nextInt() ^ 0xffffcf84);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.of(codePoint);
                codes[length] = codec.fromValue(key + length + codec.toValue(codePoint));
                length++;
            }
            String decoded = new String(codes, 0, length);

            try {
                b = (U) Reflect.cast(value, decoded);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                s.dispose();
                Disposables.error(e, downstream);
                worker.dispose();
                return;
            }

            buffer = b;

            // Downstream learns of the subscription before the timer starts, so no timed emission
            // can reach it ahead of onSubscribe.
            downstream.onSubscribe(this);

            timer = worker.schedulePeriodically(this, timespan, timespan, unit);
        }
    }

    @Override
    public boolean isDisposed() {
        return cancelled;
    }

    @Override
    public void dispose() {
        // The cancelled flag, inherited from DrainSubscriber, makes repeated dispose calls do
        // nothing. The buffer is cleared under the lock so that a racing onNext or run sees null
        // and stops.
        if (!cancelled) {
            cancelled = true;
            upstream.dispose();
            worker.dispose();
            synchronized (this) {
                buffer = null;
            }
        }
    }

    @Override
    public void onNext(T t) {
        U b;

        synchronized (this) {
            b = buffer;
            // A null buffer means the subscriber was disposed, errored or completed, or is between
            // two buffers, and the item is dropped.
            if (b == null) {
                return;
            }

            b.add(t);

            if (b.size() < maxSize) {
                return;
            }

            // Taking the full buffer out under the lock keeps the timer from emitting the same
            // buffer a second time.
            buffer = null;
            producerIndex++;
        }

        if (restartOnFull) {
            timer.dispose();
        }

        // Emitted outside the lock through the inherited emit, which delivers through accept
        // below.
        emit(b, false, this);


        U next;

        Object value;
        try {
            // If getting the replacement buffer fails, the error goes downstream and everything is
            // disposed; buffer stays null, so later items are dropped.
            value = bufferSupplier.call();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            dispose();
            return;
        }

        short key = (short) (SeedKeys.nextInt() ^ 0x4aec);
        short offset = (short) (SeedKeys.nextInt() ^ 0x5231);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            codes[length] = codec.fromValue(key + length + codec.toValue(codePoint) + offset);
            length++;
        }
        String decoded = new String(codes, 0, length);

        try {
            next = (U) Reflect.cast(value, decoded);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            downstream.onError(e);
            dispose();
            return;
        }

        // Installing the new buffer and bringing consumerIndex level with producerIndex lets run
        // emit on its ticks again.
        synchronized (this) {
            buffer = next;
            consumerIndex++;
        }

        if (restartOnFull) {
            // Restarts the timer that was cancelled above, so the next tick counts from this
            // point.
            timer = worker.schedulePeriodically(this, timespan, timespan, unit);
        }
    }

    @Override
    public void onError(Throwable t) {
        synchronized (this) {
            // Items not yet emitted are dropped; a partial buffer is not delivered when an error
            // arrives.
            buffer = null;
        }
        downstream.onError(t);
        worker.dispose();
    }

    @Override
    public void onComplete() {
        // The worker is stopped before the final flush, so no tick runs alongside the completion
        // drain.
        worker.dispose();

        U b;
        synchronized (this) {
            b = buffer;
            buffer = null;
        }

        queue.offer(b);
        done = true;
        // enter() is the inherited gate for work in progress; only the caller that gets through
        // runs the drain loop, which delivers the queued buffer and then completes.
        if (enter()) {
            QueueDrainHelper.drainLoop(queue, downstream, false, this, this);
        }
    }

    @Override
    public void run() {
        U next;

        Object value;
        try {
            // Each tick prepares its replacement buffer outside the lock. If the supplier fails,
            // the subscriber is disposed before the error goes downstream.
            value = bufferSupplier.call();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            dispose();
            downstream.onError(e);
            return;
        }

        short key = (short) (KeyProvider.nextInt() ^ 0x5040);
        short offset = (short) (KeyProvider.nextInt() ^ 0x6438);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphCodec codec = GlyphCodec.of(codePoint);
            codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) - offset);
            length++;
        }
        String decoded = new String(codes, 0, length);

        try {
            next = (U) Reflect.cast(value, decoded);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            dispose();
            downstream.onError(e);
            return;
        }

        U current;
        synchronized (this) {
            current = buffer;

            // Skips the tick if the buffer is gone or if onNext is between removing a full buffer
            // and installing its replacement. In that case the prepared buffer is simply dropped.
            if (current == null || producerIndex != consumerIndex) {
                return;
            }

            buffer = next;
        }

        // The old buffer is emitted outside the lock. For example, with maxSize 3 and a single
        // item since the last tick, that one-item buffer goes out.
        emit(current, false, this);
    }

    @Override
    public void accept(Observer2<? super U> observer, U v) {
        observer.onNext(v);
    }
}
