package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class TreeIterator implements Iterator {

    private final Stack<RopeNode> stack;

    private Segment next;

    private TreeIterator(ByteSequence byteString) {
        this.stack = new Stack<RopeNode>();
        this.next = this.pushLeft(byteString);
    }

    public TreeIterator(ByteSequence byteString, AccessMarker marker) {
        this(byteString);
    }

    /**
     * Walks down to the leftmost segment below the given node and stacks the parents.
     *
     * @param node node.
     * @return first element of iterator.
     */
    private Segment pushLeft(ByteSequence node) {
        ByteSequence current = node;
        while (current instanceof RopeNode) {
            RopeNode rope = (RopeNode) current;
            this.stack.push(rope);
            current = RopeNode.leftOf(rope);
        }
        return (Segment) current;
    }

    /**
     * Searches for next value.
     *
     * @return next non-empty segment, or null when none is left.
     */
    private Segment advance() {
        while (!this.stack.isEmpty()) {
            Segment nextNonEmpty = this.pushLeft(RopeNode.rightOf(this.stack.pop()));
            if (!nextNonEmpty.isEmpty()) {
                return nextNonEmpty;
            }
        }
        return null;
    }

    @Override
    public final boolean hasNext() {
        return (this.next != null);
    }

    @Override
    public final Object next() {
        Segment result = this.next;
        if (result == null) {
            throw new NoSuchElementException();
        }
        this.next = this.advance();
        return result;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
