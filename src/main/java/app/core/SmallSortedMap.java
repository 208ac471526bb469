/*
 * Sorted map that keeps its smallest keys in a sorted list of at most maxArraySize entries and
 * keeps the rest in a TreeMap overflow. Every list key is smaller than every overflow key. When
 * the list is full, put moves the list's largest entry into overflow; removing from the list pulls
 * the smallest overflow entry back. Lookups binary search the list and then check overflow. After
 * makeImmutable, put, remove and clear throw UnsupportedOperationException through checkMutable.
 */
package app.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class SmallSortedMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {


    /**
     * Capacity of entryList; a key whose insertion point is at or beyond this index goes to
     * overflow.
     */
    private final int maxArraySize;
    private List<ArrayEntry> entryList;
    private Map<K, V> overflow;
    /**
     * Descending view of overflow once overflow becomes a TreeMap; before that it is an empty map.
     */
    private Map<K, V> reverseOverflow;
    private boolean immutable;
    private volatile EntrySetView entrySetView;

    
    private SmallSortedMap(int i) {
        super();
        maxArraySize = i;
        // Both collections start as shared empty maps and lists and are replaced by real ones on
        // the first insert.
        entryList = Collections.emptyList();
        overflow = Collections.emptyMap();
        reverseOverflow = Collections.emptyMap();
    }

    public SmallSortedMap(int i, FieldMapFactory factory) {
        this(i);
    }

    /**
     * After the removal, moves overflow's smallest entry to the end of the list when overflow has
     * entries. This keeps the list full and keeps every list key below every overflow key.
     */
    private final V removeArrayEntry(int i) {

        checkMutable();
        V removedValue = (V) entryList.remove(i).getValue();

        if (!overflow.isEmpty()) {

            Iterator<Map.Entry<K, V>> iterator = getSortedOverflow().entrySet().iterator();

            entryList.add(new ArrayEntry(this, iterator.next()));
            iterator.remove();
        }
        return removedValue;
    }

    /**
     * These static bridges let other classes reach private members.
     */
    public static Object removeArrayEntryOf(SmallSortedMap smallSortedMap, int i) {
        return smallSortedMap.removeArrayEntry(i);
    }

    public static Map getOverflowOf(SmallSortedMap smallSortedMap) {
        return smallSortedMap.overflow;
    }

    public static <FieldDescriptorType extends FieldDescriptorLite<FieldDescriptorType>> SmallSortedMap<FieldDescriptorType, Object> createMap(int i) {
        return new FieldMapFactory(i);
    }

    public static List getEntryListOf(SmallSortedMap smallSortedMap) {
        return smallSortedMap.entryList;
    }

    public static void checkMutableOf(SmallSortedMap smallSortedMap) {
        smallSortedMap.checkMutable();
    }

    /**
     * Returns the index of k, or -(insertion point + 1) when k is absent. The last entry is
     * compared first, so keys added in ascending order need one comparison: with keys [2,5,9],
     * searching 10 returns -(2+2) = -4, which is insertion point 3.
     */
    private final int binarySearch(K k) {

        int j = entryList.size() - 1;

        // Check the last element first
        if (j >= 0) {
            int l = k.compareTo((K) entryList.get(j).getKey());
            if (l > 0) {
                return -(j + 2);
            }
            if (l == 0) {
                return j;
            }
        }

        int i = 0;

        //Binary search
        while (i <= j) {

          // With keys [2,5,9] and k = 6: the middle index 1 (key 5) moves i to 2, index 2 (key 9)
          // moves j to 1, and the loop ends returning -(2+1) = -3.
          int k1 = (i + j) / 2;
          int l = k.compareTo((K) entryList.get(k1).getKey());

          if(l < 0)
            j = k1 - 1;
          else
          if(l <= 0)
            return k1;
          else
            i = k1 + 1;

        }

        return -(i + 1);
    }

    private final void checkMutable() {

        if (immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * On first use, replaces the empty map with a TreeMap and sets reverseOverflow to its
     * descending view. Because mutability is checked first, this throws once the map is immutable.
     */
    private final SortedMap<K, V> getSortedOverflow() {

        checkMutable();

        if ((overflow.isEmpty()) && (!(overflow instanceof TreeMap))) {
            overflow = new TreeMap<K, V>();
            reverseOverflow = ((TreeMap<K, V>) overflow).descendingMap();
        }
        return (SortedMap<K, V>) overflow;
    }

    public final Map.Entry<K, V> getArrayEntry(int i) {

        return entryList.get(i);
    }

    public void makeImmutable() {

        if (!immutable) {
            // An empty map is replaced by the shared empty map, and any other map is wrapped as
            // unmodifiable. entryList is left as it is; the immutable flag blocks later changes to
            // it.
            overflow = overflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflow);
            reverseOverflow = reverseOverflow.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(reverseOverflow);
            immutable = true;
        }
    }

    public final boolean isImmutable() {
        return immutable;
    }

    @Override
    public void clear() {

        checkMutable();

        if (!(entryList.isEmpty())) {
            entryList.clear();
        }

        if (!(overflow.isEmpty())) {
            overflow.clear();
        }
    }

    @Override
    public boolean containsKey(Object key) {

        // The key is cast to Comparable, so a key that is not Comparable throws
        // ClassCastException.
        Comparable comparable = (Comparable) key;
        return (binarySearch((K) comparable) >= 0) || (overflow.containsKey(comparable));
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {

        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, null);
        }
        return entrySetView;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SmallSortedMap)) {
            return super.equals(obj);
        }
        
        SmallSortedMap<?, ?> other = (SmallSortedMap<?, ?>) obj;

        int size = size();
        if (size != other.size()) {
            return false;
        }

        // When both list sizes match, list entries are compared by position and then overflows are
        // compared directly; otherwise the full entry sets are compared.
        int arrSize = getArraySize();
        if (arrSize != other.getArraySize()) {
            return entrySet().equals(other.entrySet());
        }

        for (int i = 0; i < arrSize; i++) {
            if (!getArrayEntry(i).equals(other.getArrayEntry(i))) {
                return false;
            }
        }

        if (arrSize != size) {
            return overflow.equals(other.overflow);
        }

        return true;
    }

    public final V putInternal(K k, V v) {

        checkMutable();

        int i = binarySearch(k);

        if(i >= 0) {
            return (V) ((ArrayEntry)entryList.get(i)).setValue(v);
        }

        checkMutable();

        // The first insert replaces the empty list with an ArrayList sized to maxArraySize.
        if ((entryList.isEmpty()) && (!(entryList instanceof ArrayList))) {
            entryList = new ArrayList<ArrayEntry>(maxArraySize);
        }

        int index = -(i + 1);
        // With maxArraySize 2 and keys [1,3], putting 5 gives index 2, so the entry goes to
        // overflow.
        if (index >= maxArraySize) {
            return getSortedOverflow().put(k, v);
        }

        // With [1,3] full, putting 2 first moves 3 to overflow and then inserts 2, giving [1,2]
        // and overflow {3}.
        if (entryList.size() == maxArraySize) {

            ArrayEntry lastEntry = entryList.remove(maxArraySize - 1);
            getSortedOverflow().put((K) lastEntry.getKey(), (V) lastEntry.getValue());
        }
        entryList.add(index, new ArrayEntry(this, k, v));
        return null;
    }

    @Override
    public V get(Object key) {

        Comparable comparable = (Comparable) key;
        int i = binarySearch((K) comparable);
        if (i >= 0) {
            return (V) entryList.get(i).getValue();
        }
        return (V) overflow.get(comparable);
    }

    @Override
    public int hashCode() {

        // Sums the entry hashes as the Map contract requires; overflow.hashCode is itself the sum
        // of its entries' hashes.
        int h = 0;
        int size = getArraySize();

        for (int i = 0; i < size; i++) {
            h += entryList.get(i).hashCode();
        }

        if (overflow.size() > 0) {
            h += overflow.hashCode();
        }
        return h;
    }

    public final Iterable<Map.Entry<K, V>> overflowEntries() {

        // When overflow is empty, returns a shared empty iterable instead of the empty map's entry
        // set.
        if (overflow.isEmpty()) {
            return EmptyIterables.iterable();
        }
        return overflow.entrySet();
    }

    @Override
    public V put(K k, V v) {
        return putInternal(k, v);
    }

    public final int getArraySize() {
        return entryList.size();
    }

    @Override
    public V remove(Object obj) {

        checkMutable();

        Comparable comparale = (Comparable) obj;

        int i = binarySearch((K) comparale);
        if(i >= 0) {
            return removeArrayEntry(i);
        }

        if (overflow.isEmpty()) {
            return null;
        }
        return overflow.remove(comparale);
    }

    @Override
    public int size() {
        return entryList.size() + overflow.size();
    }
}
