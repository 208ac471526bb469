/*
 * A set view over the entries of an AvlTreeMap. Iteration comes from MapEntryIterator, and size,
 * membership, removal and clearing all act directly on the map.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

/** The entries of an {@link AvlTreeMap}, in insertion order. */
public final class EntrySet extends AbstractSet {

    public final AvlTreeMap map;

    public EntrySet(AvlTreeMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(this);
    }

    @Override
    public int size() {
        // Reads the map's size field, so the view always follows the map.
        return map.size;
    }

    @Override
    public boolean contains(Object o) {
        // An entry counts only when findByEntry returns a node for it. Anything that is not a
        // Map.Entry is never a member.
        return o instanceof Map.Entry && map.findByEntry((Map.Entry<?, ?>) o) != null;
    }

    @Override
    public boolean remove(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Node node = map.findByEntry((Map.Entry<?, ?>) o);
        if (node == null) {
            return false;
        }
        // Removes the node found for the entry, so a removal through the view changes the map.
        map.removeNode(node, true);
        return true;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
