/*
 * Walks the map's nodes by following next links from header.next until it comes back round to
 * header, which serves as the sentinel. The map's modCount is captured at construction and checked
 * again before each step. remove goes through map.removeNode and then takes the new count, so
 * iteration can go on afterwards.
 */
package app.core;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates the nodes of an {@link AvlTreeMap} in insertion order; fails fast on changes made around it. */
public abstract class BaseIterator<T> implements Iterator<T> {

    private final AvlTreeMap map;
    private Node nextNode;
    private Node lastReturned;
    private int expectedModCount;

    public BaseIterator(AvlTreeMap map) {
        this.map = map;
        this.nextNode = map.header.next;
        this.expectedModCount = map.modCount;
    }

    @Override
    public final boolean hasNext() {
        return nextNode != map.header;
    }

    /**
     * The end check comes first, so stepping past the end throws NoSuchElementException even if
     * the map has changed.
     */
    public final Node nextEntry() {
        Node node = nextNode;
        if (node == map.header) {
            throw new NoSuchElementException();
        }
        if (map.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        nextNode = node.next;
        return lastReturned = node;
    }

    @Override
    public final void remove() {
        // remove is allowed once per returned node; lastReturned is cleared so a second call
        // throws.
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        map.removeNode(lastReturned, true);
        lastReturned = null;
        expectedModCount = map.modCount;
    }
}
