/*
 * Delegates byte array equality and hashing to ArrayUtil.
 */
package app.core;

/**
 * Byte array comparison and hashing.
 */
public final class ByteArrays
{
    private ByteArrays()
    {
    }

    public static boolean areEqual(byte[] a, byte[] b)
    {
        return ArrayUtil.areEqual(a, b);
    }

    public static int hashCode(byte[] data)
    {
        return ArrayUtil.hashCode(data);
    }
}
