/*
 * Keeps the most recent values of a sequence, up to a fixed count, plus an optional terminal
 * notification, and replays them to subscribers. Values form a singly linked chain of ReplayNode
 * objects after a sentinel head. add and complete append at the tail, and evictOne advances head
 * past the oldest value. replay walks on from a subscription's saved node, so a new subscriber
 * sees only the values still retained. size() and toArray count the chain without a trailing
 * terminal notification.
 */
package app.core;

import java.lang.reflect.Array;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A size-bounded replay buffer.
 *
 * @param <T> the stored value type
 */
public final class ReplayBuffer<T> extends AtomicReference<Object> implements ReplaySink<T> {
    private static final long serialVersionUID = 1107649250281456395L;
    /** The current element count of this buffer. */
    public int size;

    /**
     * Checked positive at construction; evictOne brings size back to at most this after each add.
     */
    public final int capacity;

    /** The current head of the queue. */
    public volatile ReplayNode<Object> head;

    /** The current tail of the queue. */
    public ReplayNode<Object> tail;

    /** Set to true if the sequence has completed or errored. */
    public volatile boolean completed;

    /**
     * Creates a replay buffer that keeps at most {@code maxSize} values.
     */
    public ReplayBuffer(int maxSize) {
        this.capacity = Reflect.checkPositive(maxSize, StringDecoder.decodeXored("", (short) (KeySourceD.key() ^ 0xffffcb19)));
        // The head is a sentinel whose value is never replayed; the first retained value is
        // head.get().
        this.head = new ReplayNode<Object>(null);
        this.tail = head;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] toArray(T[] a) {
        ReplayNode current = head;
        int cnt = size();
        if (cnt == 0) {
            if (a.length != 0) {
                a[0] = null;
            }
        } else {
            if (a.length < cnt) {
                // A too-small array is replaced by a new one of the same component type. A larger
                // one gets null just after the last value, so two values in a length-5 array leave
                // index 2 null.
                a = (T[]) ((Object[]) Array.newInstance(a.getClass().getComponentType(), cnt));
            }

            int i = 0;
            while (i != cnt) {
                ReplayNode next = (ReplayNode) current.get();
                current = next;
                a[i] = (T) next.value;
                i++;
            }

            if (a.length > cnt) {
                a[cnt] = null;
            }
        }
        return a;
    }

    /**
     * Drops at most one node per call, which is enough because add grows size by one. Example with
     * capacity 2: after adding a, b and c, size reaches 3 and drops back to 2, and head moves to
     * a's node, leaving b and c.
     */
    public void evictOne() {
        int s = size;
        if (s > capacity) {
            size = s - 1;
            head = head.get();
        }
    }

    @Override
    public void add(T value) {
        ReplayNode n = new ReplayNode<T>(value);
        ReplayNode t = tail;
        tail = n;
        size++;
        t.set(n); // releases both the tail and size
        evictOne();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        ReplayNode current = head;
        ReplayNode prev = null;

        for (; ; ) {
            ReplayNode next = (ReplayNode) current.get();
            if (next == null) {
                Object o = current.value;

                if (o == null) {
                    return null;
                }

                // When the last node holds a terminal notification, the value just before it is
                // returned.
                Object v = NotificationUtils.isComplete(o) || NotificationUtils.isError(o) ? prev.value : o;

                return (T) v;
            } else {
                prev = current;
                current = next;
            }
        }
    }

    @Override
    public void complete(Object notification) {
        ReplayNode n = new ReplayNode<Object>(notification);
        ReplayNode t = tail;
        tail = n;
        size++;
        t.lazySet(n); // releases both the tail and size
        compact();
        completed = true;
    }

    @Override
    public void compact() {
        // After eviction the head node still holds an old value. Replacing it with a null-valued
        // node that points at the same successor releases that value.
        ReplayNode<Object> n = this.head;
        if (n.value != null) {
            ReplayNode m = new ReplayNode<Object>(null);
            m.lazySet(n.get());
            this.head = m;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void replay(ReplaySubscription<T> rs) {
        // The subscription's counter lets only one caller drain at a time; other callers just
        // increment it, and the loop repeats until every recorded request has been handled.
        if (rs.getAndIncrement() != 0) {
            return;
        }

        ValueObserver<? super T> child = rs.downstream;
        int missed = 1;

        // rs.index holds the last delivered node, so a later call resumes after it; a fresh
        // subscription starts at head.
        ReplayNode node = (ReplayNode) rs.index;
        if (node == null) {
            node = head;
        }

        for (; ; ) {

            if (rs.cancelled) {
                rs.index = null;
                return;
            }

            ReplayNode next = (ReplayNode) node.get();

            if (next == null) {

                // When caught up, the position is saved and the missed count subtracted; a nonzero
                // remainder means another replay request arrived, so the loop checks again.
                if (node.get() == null) {
                    rs.index = node;
                    missed = rs.addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                }
                continue;
            }

            Object o = next.value;

            // After completion, the final node carries the terminal notification, which is
            // delivered as onComplete or onError. The subscription is then marked cancelled and
            // its position cleared.
            if (completed && next.get() == null) {
                if (NotificationUtils.isComplete(o)) {
                    child.onComplete();
                }
                else {
                    child.onError(NotificationUtils.getError(o));
                }
                rs.index = null;
                rs.cancelled = true;
                return;
            }

            child.onNext((T) o);
            node = next;
        }

    }

    @Override
    public int size() {
        ReplayNode current = head;
        int count = 0;
        // The count stops at Integer.MAX_VALUE instead of overflowing.
        while (count != Integer.MAX_VALUE) {
            ReplayNode next = (ReplayNode) current.get();
            if (next != null) {
                count++;
                current = next;
                continue;
            }
            // A terminal notification at the end is not counted as a value.
            Object o = current.value;
            if (NotificationUtils.isComplete(o) || NotificationUtils.isError(o)) {
                count--;
            }
            break;
        }
        return count;
    }

}
