package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;

public class TimeoutBase extends Timeout {
    /** The next node in the linked list. */
    private TimeoutBase next;

    /** The time at which a timeout should occur. Undefined if this node is not in the list. */
    private long deadlineNanos;

    private boolean scheduled;

    /**
     * Removes and returns the node at the head of the list, waiting for it to time out if necessary. This returns
     * {@code null} if the situation changes while waiting.
     */
    public static TimeoutBase take() throws InterruptedException {
        return takeBlocking();
    }

    /**
     * Removes and returns the node at the head of the list once it has timed out. This returns {@code null} after
     * any wait.
     */
    private static TimeoutBase takeBlocking() throws InterruptedException {
        synchronized (TimeoutBase.class) {
            // Get the next eligible node.
            TimeoutBase node = head.next;

            // The queue is empty. Wait until something is enqueued.
            if (node == null) {
                TimeoutBase.class.wait();
                return null;
            }
            long waitNanos = node.remainingNanos(System.nanoTime());
            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                // Waiting is made complicated by the fact that we work in nanoseconds,
                // but the API wants (millis, nanos) in two arguments.
                long ms = waitNanos / 1000000L;
                TimeoutBase.class.wait(ms, (int) (waitNanos - ms * 1000000L));
                return null;
            }

            // The head of the queue has timed out. Remove it.
            head.next = node.next;
            node.next = null;

            return node;
        }
    }

    /** Removes the node at {@code node}. */
    private static synchronized boolean unlink(TimeoutBase node) {
        for (TimeoutBase previous = head; previous != null; previous = previous.next) {
            if (previous.next == node) {
                previous.next = node.next;
                node.next = null;
                return false;
            }
        }
        return true; // Can't find the node, which means we would have timed out!
    }

    /**
     * Inserts {@code node} into the queue, sorted by remaining time. The queue head and the watchdog thread are
     * created on first use.
     */
    private static synchronized void enqueue(TimeoutBase node, long timeoutNanos, boolean hasDeadline) {
        if (head == null) {
            head = new TimeoutBase();
            new WorkerThread().start();
        }

        long nowNanos = System.nanoTime();
        if (timeoutNanos != 0 && hasDeadline) {
            long deadlineNanos = nowNanos + Math.min(timeoutNanos, node.getDeadlineNanos() - nowNanos);
            node.deadlineNanos = deadlineNanos;
        } else if (timeoutNanos != 0) {
            node.deadlineNanos = nowNanos + timeoutNanos;
        } else if (hasDeadline) {
            long deadlineNanos = node.getDeadlineNanos();
            node.deadlineNanos = deadlineNanos;
        } else {
            throw new AssertionError();
        }

        long remainingNanos = node.remainingNanos(nowNanos);
        // Insert the node in sorted order.
        TimeoutBase prev = head;
        while (true) {
            if (prev.next == null || remainingNanos < prev.next.remainingNanos(nowNanos)) {
                node.next = prev.next;
                prev.next = node;
                break;
            }
            prev = prev.next;
        }

        // Wake up the watchdog when inserting at the front.
        if (prev == head) {
            TimeoutBase.class.notify();
        }
    }

    /** Returns the amount of time left until the time out. This will be negative if the timeout has elapsed. */
    private long remainingNanos(long now) {
        return deadlineNanos - now;
    }

    public final void schedule() {
        if (scheduled) {
            short base = (short) (SeedKeys.current() ^ 0x6ed1);
            short shift = (short) (SeedKeys.current() ^ 0x3485);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                CharCodec codec = CharCodec.of(codePoint);
                codes[length] = codec.toCodePoint(base + length + codec.toIndex(codePoint) + shift);
                length++;
            }
            throw new IllegalStateException(new String(codes, 0, length));
        }

        long timeoutNanos = getTimeoutNanos();
        boolean hasDeadline = hasDeadline();
        if (timeoutNanos == 0 && !hasDeadline) {
            return; // No timeout and no deadline? Don't bother with the queue.
        }

        scheduled = true;
        enqueue(this, timeoutNanos, hasDeadline);
    }

    /** Does nothing by default; subclasses override it. */
    public void onTimedOut() {}

    public final ByteSink2 wrapCallback(final ByteSink2 callback) {
        return new TimeoutByteSink(this, callback);
    }



    public final void throwIfInterrupted(boolean interrupted) throws IOException {
        if (cancelScheduled() && interrupted) {
            throw newInterruptedException(null /* cause */);
        }
    }


    public final IOException mapInterrupt(IOException e) throws IOException {
        if (!cancelScheduled()) return e;
        return newInterruptedException(e);
    }


    public final boolean cancelScheduled() {
        if (!scheduled) {
            return false;
        }

        scheduled = false;
        return unlink(this);
    }


    public IOException newInterruptedException(IOException cause) {
        InterruptedIOException e = new InterruptedIOException(StringDecoder.mixed("", (short) (KeyProvider.nextInt() ^ 0x35f3)));
        if (cause != null) {
            e.initCause(cause);
        }
        return e;
    }

    public final SourceReader wrapObserver(final SourceReader observer) {
        return new TimeoutSourceReader(this, observer);
    }

    /**
     * The head of the timeout queue. This node is a dummy: its {@code next} field points to the true head of the queue.
     * This avoids special cases when removing a node; we always have a previous node!
     */
    private static TimeoutBase head;

}
