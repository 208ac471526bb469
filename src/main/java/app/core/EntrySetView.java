/*
 * A set view over the entries of a SmallSortedMap: the array entries first, in key order, then the
 * overflow entries. Iteration, removal and additions go straight to the map through its static
 * accessors.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/** The entries of a {@link SmallSortedMap}: its array part in key order, then its overflow; changes go to the map. */
public final class EntrySetView extends AbstractSet {

    private final SmallSortedMap map;

    public EntrySetView(SmallSortedMap map, Object unused) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // pos is the index of the last array entry returned. It starts at -1, so the first
            // next call reads index 0.
            private int pos = -1;
            private boolean nextCalledBeforeRemove;
            private Iterator overflowIterator;

            // The overflow iterator is created on first need, once the array part has been used
            // up.
            private Iterator overflow() {
                if (overflowIterator == null) {
                    overflowIterator = SmallSortedMap.getOverflowOf(map).entrySet().iterator();
                }
                return overflowIterator;
            }

            @Override
            public boolean hasNext() {
                // The array size is read again on every call, so array removals made through
                // remove are seen.
                return pos + 1 < SmallSortedMap.getEntryListOf(map).size() || overflow().hasNext();
            }

            @Override
            public Object next() {
                nextCalledBeforeRemove = true;
                if (++pos < SmallSortedMap.getEntryListOf(map).size()) {
                    return SmallSortedMap.getEntryListOf(map).get(pos);
                }
                if (!overflow().hasNext()) {
                    throw new NoSuchElementException();
                }
                return overflow().next();
            }

            @Override
            public void remove() {
                // remove is allowed once after each next call.
                if (!nextCalledBeforeRemove) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                nextCalledBeforeRemove = false;
                SmallSortedMap.checkMutableOf(map);
                // After an array entry is removed, the later entries move down one place. Stepping
                // pos back makes the next call return the entry that took the removed one's place.
                if (pos < SmallSortedMap.getEntryListOf(map).size()) {
                    SmallSortedMap.removeArrayEntryOf(map, pos--);
                } else {
                    overflow().remove();
                }
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object o) {
        // Objects that are not Map.Entry throw ClassCastException. An entry matches when the map's
        // value for its key is the same object or equal to it.
        Map.Entry entry = (Map.Entry) o;
        Object existing = map.get(entry.getKey());
        Object value = entry.getValue();
        return existing == value || existing != null && existing.equals(value);
    }

    @Override
    public boolean add(Object o) {
        // An entry already present with an equal value is not added again. Otherwise the key,
        // which must be Comparable, is put with the new value.
        if (contains(o)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        map.put((Comparable) entry.getKey(), entry.getValue());
        return true;
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry entry = (Map.Entry) o;
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        map.clear();
    }
}
