/*
 * Holds a value and its sequence index. The inherited atomic reference points to the next node, so
 * a link can be set or swapped atomically.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class LinkedNode<T> extends AtomicReference<LinkedNode<T>> {

    private static final long SERIAL_VERSION = 6404226426336033100L;

    public final T value;

    public final long index;

    public LinkedNode(T value, long index) {
        this.value = value;
        this.index = index;
    }
}
