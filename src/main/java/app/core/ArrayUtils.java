/*
 * Null-tolerant equality and hashing helpers for primitive, object and byte[][] arrays, a helper
 * that copies an ExtendableMessage's extension set into another message, and class-wide charset
 * and lock values created once in the static initializer. The equals helpers treat a null array
 * like an empty one. The Object and byte[][] variants also skip null elements. The matching hash
 * helpers apply the same null rules, so arrays that compare equal here get the same hash.
 */
package app.core;

import java.nio.charset.Charset;
import java.util.Arrays;

public final class ArrayUtils {
    /**
     * Resolved once at class load from a name assembled in the static block.
     */
    public static final Charset charset;
    public static final Object lock;
    /**
     * Private and not final, unlike the two public constants. It is assigned in the static block.
     */
    private static Charset fallbackCharset;

    static {
        // The seed comes from KeySourceD XORed with a constant and truncated to 16 bits.
        short seed = (short) (KeySourceD.nextSeedValue() ^ 0xffffc3d7);
        // The array is sized by the constant's char length, and only the first count entries are
        // turned into the name.
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point is shifted by twice the seed plus its position before CharCodec
            // converts it back.
            codes[count] = codec.fromValue(seed + seed + count + codec.toValue(codePoint));
            count++;
        }
        // Charset.forName rejects an unknown or illegal name with an exception, which makes
        // initialization of this class fail.
        charset = Charset.forName(new String(codes, 0, count));
        fallbackCharset = Charset.forName(StringDecoder.decode("", (short) (SaltSource.nextSalt() ^ 0xffffa3b5)));
        lock = new Object();
    }

    public static boolean equalsBooleans(final boolean[] array, final boolean[] array2) {
        // A null or empty first array equals only a null or empty second one; otherwise
        // Arrays.equals decides. So null vs new boolean[0] gives true, and {true} vs null gives
        // false.
        return !((array != null && array.length != 0) ? !Arrays.equals(array, array2) : array2 != null && array2.length != 0);
    }

    /**
     * Compares only the non-null rows, in order. For example, {null, {1}} vs {{1}}: i skips to 1
     * and j stays 0, both rows equal {1}, then both sides run out, so the result is true.
     */
    public static boolean equalsByteArrays(final byte[][] array, final byte[][] array2) {
        int n;
        if (array == null) {
            n = 0;
        }
        else {
            n = array.length;
        }
        int n2;
        if (array2 == null) {
            n2 = 0;
        }
        else {
            n2 = array2.length;
        }
        int i = 0;
        int j = 0;
        while (true) {
            // continue re-tests the next index, so i rests only on a non-null row or on n.
            if (i < n && array[i] == null) {
                ++i;
                continue;
            }
            while (j < n2 && array2[j] == null) {
                ++j;
            }
            final boolean end = i >= n;
            final boolean end2 = j >= n2;
            if (end && end2) {
                return true;
            }
            // One side still has a non-null row after the other is exhausted, so the arrays
            // differ.
            if (end != end2) {
                return false;
            }
            if (!Arrays.equals(array[i], array2[j])) {
                return false;
            }
            ++i;
            ++j;
        }
    }

    public static boolean equalsFloats(final float[] array, final float[] array2) {
        return !((array != null && array.length != 0) ? !Arrays.equals(array, array2) : array2 != null && array2.length != 0);
    }

    public static boolean equalsInts(final int[] array, final int[] array2) {
        return !((array != null && array.length != 0) ? !Arrays.equals(array, array2) : array2 != null && array2.length != 0);
    }

    public static boolean equalsLongs(final long[] array, final long[] array2) {
        return !((array != null && array.length != 0) ? !Arrays.equals(array, array2) : array2 != null && array2.length != 0);
    }

    public static boolean equalsObjects(final Object[] array, final Object[] array2) {
        int n;
        if (array == null) {
            n = 0;
        }
        else {
            n = array.length;
        }
        int n2;
        if (array2 == null) {
            n2 = 0;
        }
        else {
            n2 = array2.length;
        }
        int i = 0;
        int j = 0;
        while (true) {
            if (i < n && array[i] == null) {
                ++i;
                continue;
            }
            while (j < n2 && array2[j] == null) {
                ++j;
            }
            final boolean end = i >= n;
            final boolean end2 = j >= n2;
            if (end && end2) {
                return true;
            }
            if (end != end2) {
                return false;
            }
            // array[i] cannot be null here because the skip loop above stopped on a non-null
            // element.
            if (!array[i].equals(array2[j])) {
                return false;
            }
            ++i;
            ++j;
        }
    }

    public static int hashBooleans(final boolean[] array) {
        // Empty maps to 0 rather than Arrays.hashCode's 1, so null and empty hash alike, as they
        // compare equal above.
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    /**
     * Folds each non-null row as total * 31 + Arrays.hashCode(row), starting from 0. Null rows add
     * nothing, so {null, r} and {r} hash the same.
     */
    public static int hashByteArrays(final byte[][] array) {
        int n;
        if (array == null) {
            n = 0;
        }
        else {
            n = array.length;
        }
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            final byte[] array2 = array[i];
            if (array2 != null) {
                n2 = n2 * 31 + Arrays.hashCode(array2);
            }
        }
        return n2;
    }

    public static int hashFloats(final float[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int hashInts(final int[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int hashLongs(final long[] array) {
        return (array == null || array.length == 0) ? 0 : Arrays.hashCode(array);
    }

    public static int hashObjects(final Object[] array) {
        // Null elements are skipped, so {null, "a"} and {"a"} both give 0 * 31 + "a".hashCode() =
        // 97.
        final int n = (array == null) ? 0 : array.length;
        int n2 = 0;
        for (int i = 0; i < n; ++i) {
            final Object o = array[i];
            if (o != null) {
                n2 = n2 * 31 + o.hashCode();
            }
        }
        return n2;
    }

    public static void cloneInto(final ExtendableMessage extendableMessage, final ExtendableMessage extendableMessage2) throws CloneNotSupportedException {
        // When the source has no extensions, the target's extensions are left as they were. A
        // failing clone propagates CloneNotSupportedException.
        if (extendableMessage.extensions != null) {
            extendableMessage2.extensions = (ExtensionSet)extendableMessage.extensions.clone();
        }
    }
}
