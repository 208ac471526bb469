/*
 * Iterates the entries of a SortedTree in key order, ascending or, when reversed, descending, and
 * can start at a given key. It keeps a stack of nodes still to visit, with the next entry on top.
 * The constructor pushes the path toward the start position. Each next pops a node, copies it into
 * a SimpleEntry and pushes the spine of its subtree on the iteration side. remove always throws
 * UnsupportedOperationException.
 */
package app.core;

import java.util.AbstractMap;
import java.util.Comparator;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class TreeEntryIterator<K, V> implements Iterator
{
    private final Stack<TreeNode<K, V>> stack;
    private final boolean reversed;
    
    public TreeEntryIterator(SortedTree<K, V> tree, final K startKey, final Comparator<K> comparator, final boolean reversed) {
        this.stack = new Stack<TreeNode<K, V>>();
        this.reversed = reversed;
        // Descends from the root. A node at or after the start position in iteration order is
        // pushed, and the search moves toward earlier positions. A node before the start is
        // skipped by turning the other way. An exact match is pushed and ends the search, since it
        // is the first entry.
        while (!tree.isEmpty()) {
            int n;
            if (startKey != null) {
                final K key = tree.getKey();
                if (reversed) {
                    n = comparator.compare(startKey, key);
                }
                else {
                    n = comparator.compare(key, startKey);
                }
            }
            else {
                // With no start key, every node counts as after the start, so the whole first
                // spine is pushed. Example: root 5 with left child 3, whose left child is 1, gives
                // the stack 5,3,1, and ascending iteration begins at 1.
                n = 1;
            }
            if (n < 0) {
                if (!reversed) {
                    tree = tree.right();
                    continue;
                }
            }
            else {
                if (n == 0) {
                    this.stack.push((TreeNode) tree);
                    return;
                }
                this.stack.push((TreeNode) tree);
                if (reversed) {
                    tree = tree.right();
                    continue;
                }
            }
            tree = tree.left();
        }
    }
    
    private final Map.Entry<K, V> nextEntry() {
        try {
            final TreeNode node = this.stack.pop();
            final AbstractMap.SimpleEntry entry = new AbstractMap.SimpleEntry<>(node.getKey(), node.getValue());
            if (this.reversed) {
                // The next position after a popped node lies in its subtree on the iteration side.
                // Pushing that subtree's spine keeps the next key to emit on top of the stack.
                for (SortedTree tree = node.left(); !tree.isEmpty(); tree = tree.right()) {
                    this.stack.push((TreeNode) tree);
                }
            }
            else {
                for (SortedTree tree = node.right(); !tree.isEmpty(); tree = tree.left()) {
                    this.stack.push((TreeNode) tree);
                }
            }
            return entry;
        }
        catch (EmptyStackException ex) {
            throw new NoSuchElementException();
        }
    }
    
    @Override
    public final boolean hasNext() {
        // The stack holds only nodes not yet emitted, so a non-empty stack means at least one
        // entry remains.
        return this.stack.size() > 0;
    }
    
    @Override
    public final Object next() {
        return this.nextEntry();
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException(StringDecoder.decodeFirst("", (short)(KeyProvider.nextInt() ^ 0x7E09)));
    }
}
