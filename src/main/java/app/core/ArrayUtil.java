/*
 * Compares, hashes, copies and fills arrays, mostly of bytes. Null arrays yield false, 0 or null
 * rather than an exception everywhere except in the fill methods.
 */
package app.core;

import java.util.Arrays;

/**
 * Array helpers for the ASN.1 and digest classes.
 */
public final class ArrayUtil {

    private ArrayUtil() {
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        // Null or differently sized arrays are unequal without looking at the contents.
        if (a == null || b == null || a.length != b.length) {
            return false;
        }
        int diff = 0;
        for (int i = 0; i != a.length; i++) {
            // Every byte pair is XORed and ORed into diff, and the loop never exits early, so it
            // visits the full length whether or not a difference turns up at the start.
            diff |= a[i] ^ b[i];
        }
        return diff == 0;
    }

    public static int hash(byte[] data) {
        if (data == null) {
            return 0;
        }
        int i = data.length;
        // Starts from length + 1 and walks from the last byte to the first; for {1, 2}: hc = 3,
        // then 3*257 = 771 ^ 2 = 769, then 769*257 = 197633 ^ 1 = 197632. Bytes are signed, so a
        // negative byte flips the high bits too.
        int hc = i + 1;
        while (--i >= 0) {
            hc *= 257;
            hc ^= data[i];
        }
        return hc;
    }

    public static int hashCode(byte[] data) {
        return hash(data);
    }

    public static byte[] copy(byte[] data) {
        // clone gives a new array of the same length, so changes to the copy don't reach the
        // input.
        return data == null ? null : data.clone();
    }

    public static byte[] copyOf(byte[] data) {
        return copy(data);
    }

    public static void fillBytes(byte[] array, byte value) {
        // Arrays.fill throws NullPointerException for a null array.
        Arrays.fill(array, value);
    }

    public static void fillLongs(long[] array, long value) {
        Arrays.fill(array, value);
    }

    public static void fillShorts(short[] array, short value) {
        Arrays.fill(array, value);
    }
}
