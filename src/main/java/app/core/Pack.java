package app.core;

/**
 * Writes longs into byte arrays, most significant byte first.
 */
public final class Pack
{
    private Pack()
    {
    }

    public static void storeLong(long n, byte[] bs, int off)
    {
        BytePacker.writeIntBigEndian((int)(n >>> 32), bs, off);
        BytePacker.writeIntBigEndian((int)n, bs, off + 4);
    }

    public static void longToBigEndian(long n, byte[] bs, int off)
    {
        storeLong(n, bs, off);
    }
}
