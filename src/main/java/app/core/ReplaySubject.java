/*
 * Buffers values for replay, bounded both by count and by age, in a singly linked list of
 * timestamped ReplayNode entries whose get() returns the next node. The producer calls add for
 * each value and addTerminal once at the end; both move tail and size and trim head. Readers such
 * as replay, toArray, size and getValue walk forward from the volatile head and start delivering
 * from the node after it. Node times come from scheduler.now(unit).
 */
package app.core;

import java.lang.reflect.Array;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ReplaySubject<T> extends AtomicReference<Object> implements Relay<T> {
    private static final long serialVersionUID = -8056260896137901749L;
    /**
     * Most value nodes kept; trimBuffer drops the oldest once size exceeds this. Must be positive.
     */
    public final int capacity;

    /**
     * A node is trimmed once its time is at or below now minus maxAge: now 100 and maxAge 30 give
     * limit 70.
     */
    public final long maxAge;

    public final TimeUnit unit;

    public final Scheduler3 scheduler;

    /**
     * Lowered only by the capacity step in trimBuffer; age-based trimming leaves it unchanged.
     */
    public int size;
    public volatile ReplayNode<Object> head;
    public ReplayNode<Object> tail;
    /**
     * Set by addTerminal after linking the terminal node; replay checks it to recognise that node.
     */
    public volatile boolean done;
    public ReplaySubject(int capacity, long maxAge, TimeUnit unit, Scheduler3 scheduler) {
short decodeKey = (short) (SeedKeys.nextInt() ^ 0x2e27);
int[] modified = new int[""
        .length()];
CodePointReader reader = new CodePointReader("");
int i = 0;
while (reader.hasNext()) {
        int codePoint = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
        modified[i] = decoder.transform(decoder.shiftFor(codePoint) - (decodeKey + decodeKey + decodeKey + i));
        i++;
}
        this.capacity = Reflect.requirePositive(capacity, new String(modified, 0, i));
        this.maxAge = Reflect.requirePositive(maxAge, StringDecoder.decodeKey("", (short) (KeyProvider.nextInt() ^ 0x7c80)));
short decodeKey1 = (short) (KeyProvider.nextInt() ^ 0x6b8e);
int[] modified1 = new int[""
        .length()];
CodePointReader reader1 = new CodePointReader("");
int i1 = 0;
while (reader1.hasNext()) {
        int codePoint1 = reader1.nextCodePoint();
        CharDecoder decoder1 = CharDecoder.forCodePoint(codePoint1);
        modified1[i1] = decoder1.transform(decoder1.shiftFor(codePoint1) - (decodeKey1 + i1));
        i1++;
}
        this.unit = Reflect.requireNonNull(unit, new String(modified1, 0, i1));
short decodeKey2 = (short) (KeyProvider.nextInt() ^ 0xe6c);
short decodeKey3 = (short) (KeyProvider.nextInt() ^ 0x2a7b);
int[] modified2 = new int[""
        .length()];
CodePointReader reader2 = new CodePointReader("");
int i2 = 0;
while (reader2.hasNext()) {
        int codePoint2 = reader2.nextCodePoint();
        CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
        modified2[i2] = decoder2.transform(decodeKey2 + i2 + decoder2.shiftFor(codePoint2) - decodeKey3);
        i2++;
}
        this.scheduler = Reflect.requireNonNull(scheduler, new String(modified2, 0, i2));
        ReplayNode<Object> h = new ReplayNode<Object>(null, 0L);
        this.tail = h;
        this.head = h;
    }
    /**
     * Counts nodes after node and leaves out a trailing complete or error node. Example: sentinel,
     * a, b, complete goes 0, 1, 2, 3, then subtracts one, giving 2.
     */
    public int countNodes(ReplayNode<Object> node) {
        int size = 0;
        for (; size != Integer.MAX_VALUE; size++) {
            ReplayNode<Object> next = node.get();
            if (next != null) {
                node = next;
            } else {
                Object val = node.value;
                if (NotificationUtil.isComplete(val) || NotificationUtil.isError(val)) {
                    size--;
                }
                break;
            }
        }
        return size;
    }
    @SuppressWarnings("unchecked")
    @Override
    public T[] toArray(T[] array) {
        ReplayNode<Object> next = findHead();
        int size = countNodes(next);
        if (size == 0) {
            if (array.length != 0) {
                array[0] = null;
            }
        } else {
            if (array.length < size) {
                array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            }
            for (int i = 0; i != size; i++) {
                ReplayNode<Object> next0 = next.get();
                next = next0;
                array[i] = (T) next0.value;
            }
            if (array.length > size) {
                array[size] = null;
            }
        }
        return array;
    }
    @Override
    public void add(T value) {
        ReplayNode<Object> n = new ReplayNode<Object>(value, scheduler.now(unit));
        ReplayNode<Object> t = tail;
        tail = n;
        size++;
        // Linking last with set publishes the fully built node to replay threads walking from
        // head.
        t.set(n); 
        trimBuffer();
    }
    public void evictExpired() {
        long limit = scheduler.now(unit) - maxAge;
        ReplayNode<Object> curhead = head;
        for (;;) {
            ReplayNode<Object> next = curhead.get();
            // Stops on the last node so it stays reachable at any age; addTerminal links a node
            // first, so head always has a successor here.
            if (next.get() == null) {
                if (curhead.value != null) {
                    ReplayNode<Object> n = new ReplayNode<Object>(null, 0L);
                    n.lazySet(curhead.get());
                    head = n;
                } else {
                    head = curhead;
                }
                return;
            }
            if (next.time <= limit) {
                curhead = next;
            } else {
                break;
            }
        }
        // A new empty head with the same successor keeps the head from still holding a trimmed
        // value.
        if (curhead.value != null) {
            ReplayNode<Object> n = new ReplayNode<Object>(null, 0L);
            n.lazySet(curhead.get());
            head = n;
        } else {
            head = curhead;
        }
    }
    @Override
    public T getValue() {
        ReplayNode<Object> h = head;
        ReplayNode<Object> prev = null;
        for (;;) {
            ReplayNode<Object> next = h.get();
            if (next == null) {
                break;
            }
            prev = h;
            h = next;
        }
        long limit = scheduler.now(unit) - maxAge;
        if (h.time < limit) {
            return null;
        }
        Object o = h.value;
        if (o == null) {
            return null;
        }
        // a terminal node holds no value, so the one before it is the latest value
        if (NotificationUtil.isComplete(o) || NotificationUtil.isError(o)) {
            return (T) prev.value;
        }
        return (T) o;
    }
    @Override
    public void replay(ReplaySubscription<T> rs) {
        // Only the call that raises the counter from 0 drains; other calls just increment it, and
        // the draining call loops again.
        if (rs.getAndIncrement() != 0) {
            return;
        }
        Observer2<? super T> a = rs.actual;
        // Resumes where the last drain stopped; the first drain starts from findHead, which skips
        // expired values.
        ReplayNode<Object> node = (ReplayNode<Object>) rs.node;
        if (node == null) {
            node = findHead();
        }
        int missed = 1;
        for (;;) {
            if (rs.cancelled) {
                rs.node = null;
                return;
            }
            for (;;) {
                if (rs.cancelled) {
                    rs.node = null;
                    return;
                }
                ReplayNode<Object> next = node.get();
                if (next != null) {
                    Object o = next.value;
                    // A node counts as terminal only when done is set and it is the last node; it
                    // ends the subscription.
                    if (done && next.get() == null) {
                        if (NotificationUtil.isComplete(o)) {
                            a.onComplete();
                        } else {
                            a.onError(NotificationUtil.getError(o));
                        }
                        rs.node = null;
                        rs.cancelled = true;
                        return;
                    }
                    a.onNext((T)o);
                    node = next;
                } else {
                    if (node.get() == null) {
                        break;
                    }
                }
            }
            rs.node = node;
            missed = rs.addAndGet(-missed);
            if (missed == 0) {
                break;
            }
        }
    }
    /**
     * The capacity step removes at most one node, because add appends one at a time: capacity 2
     * and size 3 give size 2 with head moved one node. Then head advances over expired nodes.
     */
    public void trimBuffer() {
        int s = size;
        if (s > capacity) {
            size = s - 1;
            head = head.get();
        }
        long limit = scheduler.now(unit) - maxAge;
        ReplayNode<Object> curhead = head;
        for (;;) {
            ReplayNode<Object> next = curhead.get();
            if (next == null) {
                head = curhead;
                break;
            }
            if (next.time <= limit) {
                curhead = next;
            } else {
                head = curhead;
                break;
            }
        }
    }
    @Override
    public void compact() {
        // replaces a head that still holds a value with an empty node
        ReplayNode<Object> curHead = head;
        if (curHead.value != null) {
            ReplayNode<Object> n = new ReplayNode<Object>(null, 0L);
            n.lazySet(curHead.get());
            head = n;
        }
    }
    /**
     * Age walk that leaves head unchanged: returns the last expired node reached from head, so its
     * successor is the first live value.
     */
    public ReplayNode<Object> findHead() {
        long limit = scheduler.now(unit) - maxAge;
        ReplayNode<Object> curhead = head;
        for (;;) {
            ReplayNode<Object> next = curhead.get();
            if (next != null) {
                if (next.time <= limit) {
                    curhead = next;
                    continue;
                }
            }
            break;
        }
        return curhead;
    }
    @Override
    public int size() {
        return countNodes(findHead());
    }

    @Override
    public void addTerminal(Object terminalValue) {
        // Stamped Long.MAX_VALUE, so age checks never treat the terminal as expired.
        ReplayNode<Object> n = new ReplayNode<Object>(terminalValue, Long.MAX_VALUE);
        ReplayNode<Object> t = tail;
        tail = n;
        size++;
        t.lazySet(n);
        evictExpired();
        done = true;
    }
}
