/*
 * Holds one key and value for a SmallSortedMap; its value may be replaced only while that map is
 * mutable. Entries order themselves by key alone, while equality and hash follow the Map.Entry
 * contract over both key and value.
 */
package app.core;

import java.util.Map;

/** An entry kept in a {@link SmallSortedMap}'s array part; its value can change while the map is mutable. */
public final class ArrayEntry implements Map.Entry, Comparable<ArrayEntry> {

    private final SmallSortedMap map;
    private final Comparable key;
    /**
     * Not final, because setValue replaces it in place.
     */
    private Object value;

    public ArrayEntry(SmallSortedMap map, Map.Entry entry) {
        this(map, (Comparable) entry.getKey(), entry.getValue());
    }

    public ArrayEntry(SmallSortedMap map, Comparable key, Object value) {
        this.map = map;
        this.key = key;
        this.value = value;
    }

    @Override
    public Comparable getKey() {
        return key;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public Object setValue(Object newValue) {
        // The mutability check runs before the value changes, so a failing check leaves the entry
        // as it was.
        SmallSortedMap.checkMutableOf(map);
        Object old = value;
        value = newValue;
        return old;
    }

    @Override
    public int compareTo(ArrayEntry other) {
        // Orders by key only, so two entries with equal keys and different values compare as 0; a
        // null key here throws NullPointerException.
        return key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) o;
        // Equal to any Map.Entry, not only an ArrayEntry, when both key and value are equal, null
        // counting as equal to null.
        return (key == null ? other.getKey() == null : key.equals(other.getKey()))
                && (value == null ? other.getValue() == null : value.equals(other.getValue()));
    }

    @Override
    public int hashCode() {
        // Key hash XOR value hash, with 0 for null, which keeps equal entries of any Map.Entry
        // class at equal hashes.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
