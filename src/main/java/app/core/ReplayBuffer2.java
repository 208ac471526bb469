/*
 * An unbounded replay buffer that stores every next, error and complete notification in list
 * order. It replays them to each subscriber, starting from that subscriber's saved position. size
 * is raised only after an add, so a replaying thread reads only entries that are already stored.
 * replay runs at most one loop per subscription: done marks that a loop is running, and fused
 * marks that more work arrived during it.
 */
package app.core;

import java.util.ArrayList;

public final class ReplayBuffer2<T> extends ArrayList<Object> implements ReplayBuffer<T> {

    private static final long serialVersionUID = 7063189396499112664L;

    public volatile int size;

    public ReplayBuffer2(int capacityHint) {
        super(capacityHint);
    }

    @Override
    public void onNext(T value) {
        add(NotificationUtil.next(value));
        size++;
    }

    @Override
    public void onError(Throwable ex) {
        add(NotificationUtil.error(ex));
        size++;
    }

    @Override
    public void complete() {
        add(NotificationUtil.complete());
        size++;
    }

    @Override
    public void replay(InnerSubscription<T> rs) {
        // If a replay is already running for this subscription, it is only flagged to run again
        // and this call returns.
        synchronized (rs) {
            if (rs.done) {
                rs.fused = true;
                return;
            }
            rs.done = true;
        }

        final ErrorHandler2<? super T> subscriber = rs.subscriber;

        while (!rs.isCancelled()) {
            int s = size;

            // The subscription's value holds the next index to replay; null means starting from 0.
            Integer indexObject = (Integer) rs.getValue();
            int index = indexObject != null ? (int) indexObject : 0;

            long r = rs.get();
            boolean unbounded = r == Long.MAX_VALUE;
            long e = 0;

            // Example: with size 5, a saved index of 2 and a request of 2, entries 2 and 3 are
            // emitted and the saved index becomes 4.
            while (r != 0 && index < s) {
                Object o = get(index);

                try {
                    // accept returns true once a terminal entry has been delivered, which ends the
                    // replay.
                    if (NotificationUtil.accept(o, subscriber)) {
                        return;
                    }
                } catch (Throwable ex) {
                    ErrorReporter.throwIfFatal(ex);
                    rs.dispose();
                    // If the subscriber threw while handling a value, it is sent the error; a
                    // throw while handling a terminal entry is not reported back to it.
                    if (!NotificationUtil.isComplete(o) && !NotificationUtil.isError(o)) {
                        subscriber.onError(ex);
                    }
                    return;
                }

                if (rs.isCancelled()) {
                    return;
                }

                index++;
                r--;
                e++;
            }

            if (e != 0) {
                rs.value = index;
                // An unbounded request of Long.MAX_VALUE is never reduced.
                if (!unbounded) {
                    rs.produced(e);
                }
            }

            synchronized (rs) {
                // If no new work was flagged, the running mark is cleared and the loop exits;
                // otherwise the flag is cleared and the loop runs again.
                if (!rs.fused) {
                    rs.done = false;
                    return;
                }
                rs.fused = false;
            }
        }
    }

}
