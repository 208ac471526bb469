package app.core;

/**
 * An RC2 key with its effective key length in bits.
 */
public class RC2Parameters
    extends KeyParameter
{
    private final int bits;

    public RC2Parameters(byte[] key, int bits)
    {
        super(key);
        this.bits = bits;
    }

    public int getBitLength()
    {
        return bits;
    }
}
