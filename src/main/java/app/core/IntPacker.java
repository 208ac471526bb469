package app.core;

/**
 * Writes ints into byte arrays, most significant byte first.
 */
public final class IntPacker
{
    private IntPacker()
    {
    }

    public static void intToBigEndian(int n, byte[] bs, int off)
    {
        BytePacker.writeIntBigEndian(n, bs, off);
    }
}
