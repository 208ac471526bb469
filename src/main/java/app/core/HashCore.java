package app.core;

/**
 * The MD4 round functions and the word helpers of the MD-family digests.
 */
public final class HashCore
{
    private HashCore()
    {
    }

    public static int rotateLeft(int x, int n)
    {
        return Integer.rotateLeft(x, n);
    }

    /** Round 1: x selects y or z. */
    public static int auxF(int x, int y, int z)
    {
        return (x & y) | (~x & z);
    }

    /** Round 2: majority of x, y, z. */
    public static int auxG(int x, int y, int z)
    {
        return (x & y) | (x & z) | (y & z);
    }

    /** Round 3: parity of x, y, z. */
    public static int auxH(int x, int y, int z)
    {
        return x ^ y ^ z;
    }

    /** Writes n into out at off, least significant byte first. */
    public static void putIntLE(byte[] out, int n, int off)
    {
        out[off] = (byte)n;
        out[off + 1] = (byte)(n >>> 8);
        out[off + 2] = (byte)(n >>> 16);
        out[off + 3] = (byte)(n >>> 24);
    }
}
