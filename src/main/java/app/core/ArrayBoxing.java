/*
 * Copies primitive arrays element by element into new arrays of their wrapper type, and gives back
 * argument and parameter-type arrays with null replaced by an empty array. Each boxing method
 * handles one primitive type on its own, and every one of them returns null for a null input
 * rather than an empty array.
 */
package app.core;

/** Boxes primitive arrays into arrays of their wrapper type, and gives empty arrays for null ones. */
public final class ArrayBoxing {

    private ArrayBoxing() {
    }

    public static Character[] box(char[] array) {
        // A null input is returned as null; only a non-null array is copied.
        if (array == null) return null;
        Character[] result = new Character[array.length];
        // Each element is autoboxed into the new array, so the result has the same length and
        // order, e.g. {1, 2} becomes {Integer 1, Integer 2}.
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Byte[] box(byte[] array) {
        if (array == null) return null;
        Byte[] result = new Byte[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Integer[] box(int[] array) {
        if (array == null) return null;
        Integer[] result = new Integer[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Long[] box(long[] array) {
        if (array == null) return null;
        Long[] result = new Long[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Float[] box(float[] array) {
        if (array == null) return null;
        Float[] result = new Float[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Boolean[] toObjectArray(boolean[] array) {
        if (array == null) return null;
        Boolean[] result = new Boolean[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    public static Short[] toBoxed(short[] array) {
        if (array == null) return null;
        Short[] result = new Short[array.length];
        for (int i = 0; i < array.length; i++) result[i] = array[i];
        return result;
    }

    /** Whether {@code names} holds {@code name}. */
    public static boolean containsName(String[] names, String name) {
        if (names != null) {
            for (String each : names) {
                // Compares null-aware, so a null entry matches a null name and no entry's equals
                // is ever called with a null receiver.
                if (each == null ? name == null : each.equals(name)) return true;
            }
        }
        return false;
    }

    /** The arguments, or an empty array for null. */
    public static Object[] boxArgs(Object[] args) {
        // A non-empty array comes back as the same reference, not a copy; null and empty both
        // yield a fresh zero-length array.
        return args == null || args.length == 0 ? new Object[0] : args;
    }

    /** The parameter types, or an empty array for null. */
    public static Class<?>[] boxTypes(Class<?>[] types) {
        // Same rule as boxArgs: only null or empty input yields a new zero-length array.
        return types == null || types.length == 0 ? new Class<?>[0] : types;
    }
}
