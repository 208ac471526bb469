/*
 * Builds hash codes by repeated multiply-and-add, starting from HASH_INITIAL, and compares objects
 * and arrays for equality while allowing nulls.
 */
package app.core;

public final class HashCodes {

    public static final int HASH_INITIAL = 17;
    public static final int HASH_MULTIPLIER = 37;

    private HashCodes() {
    }

    public static int hashObject(int hash, Object obj) {
        return combine(hash, obj != null ? obj.hashCode() : 0);
    }

    public static int hashBoolean(int hash, boolean x) {
        return combine(hash, x ? 1 : 0);
    }

    public static boolean equalArrays(Object[] a, Object[] b) {
        // Two null arrays count as equal, but a null array and a non-null array do not.
        if (a == null) { return (b != null) ? false : true; }
        if (b == null || a.length != b.length) { return false; }
        for (int i = 0;  i < a.length;  i++) {
            if (!equalObjects(a[i], b[i])) { return false; }
        }
        return true;
    }

    public static boolean equalObjects(Object o1, Object o2) {
        return ((o1 == null) ? (o2 == null) : o1.equals(o2));
    }

    /**
     * For example, combine(17, 1) is 17 * 37 + 1 = 630; int overflow wraps around silently.
     */
    public static int combine(int hash, int h) {
        return hash * HASH_MULTIPLIER + h;
    }

}
