package app.core;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Array helpers of the crypto code: copies, fills, equality (also in constant time) and hashes.
 */
public final class ArrayUtil
{
    private ArrayUtil()
    {
    }

    public static boolean areEqual(byte[] a, byte[] b)
    {
        return Arrays.equals(a, b);
    }

    public static boolean constantTimeEquals(byte[] a, byte[] b)
    {
        return MessageDigest.isEqual(a, b);
    }

    public static byte[] copy(byte[] data)
    {
        return data == null ? null : data.clone();
    }

    public static byte[] copyOf(byte[] data)
    {
        return copy(data);
    }

    public static void fillBytes(byte[] array, byte value)
    {
        Arrays.fill(array, value);
    }

    public static void fillShorts(short[] array, short value)
    {
        Arrays.fill(array, value);
    }

    public static void fillLongs(long[] array, long value)
    {
        Arrays.fill(array, value);
    }

    public static int hash(byte[] data)
    {
        return data == null ? 0 : Arrays.hashCode(data);
    }

    public static int hashCode(byte[] data)
    {
        return hash(data);
    }
}
