package app.core;

/**
 * Writes ints into byte arrays, most significant byte first.
 */
public final class BytePacker
{
    private BytePacker()
    {
    }

    public static void writeIntBigEndian(int n, byte[] bs, int off)
    {
        bs[off] = (byte)(n >>> 24);
        bs[off + 1] = (byte)(n >>> 16);
        bs[off + 2] = (byte)(n >>> 8);
        bs[off + 3] = (byte)n;
    }
}
