/*
 * Implements a cancellation scope that callbacks register with, which can be cancelled at once,
 * after a delay on a shared scheduler, or closed. Every field is read and written under the one
 * lock object, which getLock also hands to other classes. cancel() sets the flag and cancels any
 * pending timer while holding the lock, then fires a snapshot of the registrations after releasing
 * it. A registration added after cancellation fires immediately instead of being stored. close()
 * stops the timer, closes each registration and empties the list; after that, most public methods
 * throw IllegalStateException through checkNotClosed.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CancelableScope implements Closeable {

    private final ScheduledExecutorService executor;
    /**
     * Guards children, cancelled, future and closed; getLock exposes it so callers can synchronize
     * on the same monitor.
     */
    private final Object lock;

    /**
     * Holds registrations waiting for cancellation; it is never cleared by cancel(), only by
     * close().
     */
    private final List<CancelRegistration> children;
    private boolean cancelled;
    private ScheduledFuture<?> future;
    private boolean closed;

    public CancelableScope() {
        this.lock = new Object();
        this.children = new ArrayList<>();
        this.executor = SchedulerPool.shared();
    }

    /**
     * Assigns the field without taking the lock and returns the same future so the call can be
     * used inline.
     */
    public static ScheduledFuture setFuture(CancelableScope scope, ScheduledFuture future) {
        scope.future = future;
        return future;
    }

    public static Object getLock(CancelableScope scope) {
        return scope.lock;
    }

    /**
     * Callers hold the lock; cancel(true) may interrupt a running CancelTask, and nulling the
     * field makes a second call do nothing.
     */
    private void cancelScheduled() {
        if (this.future != null) {
            this.future.cancel(true);
            this.future = null;
        }
    }

    /**
     * Accepts -1 and any non-negative time; anything below -1 throws. For example,
     * cancelAfter(500) replaces any earlier timer with one firing 500 ms later, while
     * cancelAfter(-1) drops a pending timer without arming a new one.
     */
    private void scheduleCancel(long time, TimeUnit timeUnit) {
        if (time < -1) {
            throw new IllegalArgumentException(StringDecoder.decodeMixedPair("", (short) (KeyProvider.currentKey() ^ 0x7427), (short) (KeyProvider.currentKey() ^ 0xf80)));
        }
        if (time == 0) {
            // Handled before taking the lock because cancel() acquires the lock itself and does
            // its own closed check.
            cancel();
            return;
        }
        synchronized (lock) {
            // A scope that is already cancelled is never re-armed.
            if (cancelled) {
                return;
            }
            // Only one timer exists at a time, so a new delay always replaces the old one.
            cancelScheduled();
            // -1 means "never cancel"
            if (time != -1) {
                this.future = this.executor.schedule(new CancelTask(this), time, timeUnit);
            }
        }
    }

    /**
     * Called under the lock by every public method except close() and toString(); a closed scope
     * makes them throw IllegalStateException.
     */
    private void checkNotClosed() {
        if (!this.closed) {
            return;
        }
        // decode the error message inline
        short key = (short) (KeyProvider.currentKey() ^ 0x3ea);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            // Each code point is shifted by a key-derived amount plus its position before it joins
            // the message.
            codes[count] = mapper.fromIndex(mapper.toIndex(codePoint) - (key + key + key + count));
            count++;
        }
        throw new IllegalStateException(new String(codes, 0, count));
    }

    /**
     * Fires in list order; an exception from one registration propagates and skips the rest.
     */
    private void runAll(List<CancelRegistration> taskList) {
        for (CancelRegistration task : taskList) {
            task.fire();
        }
    }

    /**
     * Removing a registration that is not in the list leaves the list unchanged.
     */
    public void removeChild(CancelRegistration task) {
        synchronized (lock) {
            checkNotClosed();
            children.remove(task);
        }
    }

    public void cancelAfter(long millis) {
        scheduleCancel(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Throws IllegalStateException if closed and CancellationException if cancelled; otherwise it
     * returns normally.
     */
    public void throwIfCancelled() throws CancellationException {
        synchronized (lock) {
            checkNotClosed();
            if (cancelled) {
                throw new CancellationException();
            }
        }
    }

    public void cancel() {
        final ArrayList<CancelRegistration> taskList;
        synchronized (lock) {
            checkNotClosed();
            // A repeated cancel() returns here, so each registration fires only once through this
            // path.
            if (cancelled) {
                return;
            }
            cancelScheduled();
            cancelled = true;
            // The copy lets callbacks run after the lock is released and call back into the scope
            // without changing the list being iterated.
            taskList = new ArrayList<>(children);
        }

        // run without lock
        runAll(taskList);
    }

    @Override
    public void close() {
        synchronized (lock) {
            // Idempotent: a second close() returns without touching the registrations.
            if (closed) {
                return;
            }
            cancelScheduled();

            for (CancelRegistration task : children) {
                // Closing does not fire registrations; it only closes them.
                task.close();
            }
            children.clear();
            closed = true;
        }
    }

    // Task is closed when the scope is closed
    public CancelRegistration addTask(Runnable onCancel) {
        synchronized (lock) {
            checkNotClosed();
            CancelRegistration task = new CancelRegistration(this, onCancel);
            // If already cancelled, immediately run the task
            if (cancelled) {
                // In this branch the callback runs while the lock is held, unlike in cancel(), and
                // the registration is returned but never stored.
                task.fire();
            } else {
                children.add(task);
            }
            return task;
        }
    }

    public CancelToken createToken() {
        synchronized (lock) {
            checkNotClosed();
            // The token is created only while the scope is open.
            return new CancelToken(this);
        }
    }

    public boolean isCancelled() {
        synchronized (lock) {
            // Throws on a closed scope rather than reporting a flag.
            checkNotClosed();
            return cancelled;
        }
    }

    @Override
    public String toString() {
        // isCancelled() takes the lock and checks closed, so toString() on a closed scope throws
        // IllegalStateException.
        Object[] args = {getClass().getName(), Integer.toHexString(hashCode()), Boolean.toString(isCancelled())};
        // decode the format string inline
        short key = (short) (SeedKeys.seedKey() ^ 0x5fd);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
            codes[count] = mapper.fromIndex(key + key + count + mapper.toIndex(codePoint));
            count++;
        }
        // Locale.US keeps the formatted output independent of the device locale.
        return String.format(Locale.US, new String(codes, 0, count), args);
    }

}
