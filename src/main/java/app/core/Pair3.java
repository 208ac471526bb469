/*
 * The left value doubles as the map key and the right as the value, so a pair equals any Map.Entry
 * with equal key and value. Subclasses supply getLeft and getRight.
 */
package app.core;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

/** A pair of two values, left and right, that is also a map entry (key left, value right). */
public abstract class Pair3<L, R> implements Map.Entry<L, R>, Serializable {

    public abstract L getLeft();

    public abstract R getRight();

    /**
     * Final, so the key always stays the left value.
     */
    @Override
    public final L getKey() {
        return getLeft();
    }

    @Override
    public R getValue() {
        return getRight();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> other = (Map.Entry<?, ?>) obj;
        // Compares against any Map.Entry, not just pairs, using null-tolerant equals on key and
        // value.
        return Objects.equals(getKey(), other.getKey()) && Objects.equals(getValue(), other.getValue());
    }

    @Override
    public int hashCode() {
        // XOR of the key and value hashes, with null counted as 0, so equal entries of other
        // classes get the same hash.
        return Objects.hashCode(getKey()) ^ Objects.hashCode(getValue());
    }

    @Override
    public String toString() {
        return "(" + getLeft() + "," + getRight() + ")";
    }
}
