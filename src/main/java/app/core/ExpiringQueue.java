/*
 * Keeps values in a linked buffer, each stamped by wrapValue with the clock time in timeUnit and
 * read back through unwrapValue. All three walks start at the head node from get(), look at its
 * successors, and update the inherited count. When they remove nodes they call setFirst with the
 * last removed node, which becomes the new head. evictExpired removes nodes while count exceeds
 * size or while a node is at least timeout old; trimExpired removes only aged nodes and always
 * leaves one. findStaleTail returns the last aged node before the first fresh node or
 * completion/error value.
 */
package app.core;

import java.util.concurrent.TimeUnit;

public final class ExpiringQueue<T> extends QueueBase<T> {

    private static final long serialVersionUID = 3457957419649567404L;

    public final int size;

    public final long timeout;

    public final TimeUnit timeUnit;

    public final Scheduler3 clock;

    public ExpiringQueue(int size, long timeout, TimeUnit timeUnit, Scheduler3 clock) {
        this.clock = clock;
        this.size = size;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void evictExpired() {
        // Cutoff time: with now 1000 and timeout 300, any node stamped at 700 or earlier counts as
        // expired.
        final long until = clock.now(timeUnit) - timeout;

        int removed = 0;

        LinkedNode prev = this.get();
        LinkedNode next = prev.get();

        for (;;) {
            if (next == null) {
                break;
            }

            // Over capacity, nodes are removed whatever their age; with size 3 and count 5 the
            // first two go before any time check.
            if (count > size) {
                removed++;
                count--;
                prev = next;
                next = next.get();
                continue;
            }

            Object value = next.value;
            if (((TimedValue) value).getDuration() > until) {
                break;
            }
            removed++;
            count--;
            prev = next;
            next = next.get();
        }

        // The head moves only when something was removed; otherwise the list is left unchanged.
        if (removed != 0) {
            setFirst(prev);
        }
    }

    @Override
    public Object wrapValue(Object v) {
        return new TimedValue<>(v, clock.now(timeUnit), timeUnit);
    }

    @Override
    public Object unwrapValue(Object o) {
        return ((TimedValue) o).getValue();
    }

    @Override
    public void trimExpired() {
        final long time = clock.now(timeUnit) - timeout;

        LinkedNode prev = this.get();

        LinkedNode next = prev.get();

        int removed = 0;

        for (;;) {
            // The count <= 1 stop keeps at least one value even if it has expired.
            if (next == null || count <= 1) {
                break;
            }

            Object value = next.value;
            if (((TimedValue) value).getDuration() <= time) {
                removed++;
                count--;
                prev = next;
                next = next.get();
            } else {
                break;
            }
        }

        if (removed != 0) {
            setFirst(prev);
        }
    }

    @Override
    public LinkedNode findStaleTail() {
        final long time = clock.now(timeUnit) - timeout;

        LinkedNode prev = this.get();

        LinkedNode next = prev.get();

        for (;;) {
            if (next == null) {
                return prev;
            }
            Object value = next.value;
            TimedValue<?> timed = (TimedValue<?>) value;

            // A completion or error value ends the walk, so a terminal notification is never
            // passed over as stale.
            if (NotificationUtil.isComplete(timed.getValue()) || NotificationUtil.isError(timed.getValue())) {
                return prev;
            }

            if (timed.getDuration() > time) {
                return prev;
            }

            prev = next;
            next = next.get();
        }
    }
}
