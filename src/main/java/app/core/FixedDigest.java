/*
 * Holds a full byte array while giving the base wrapper only a copy of its first 25 bytes;
 * getEncodedBytes returns the full array.
 */
package app.core;

import java.util.Arrays;

public final class FixedDigest
        extends ByteArrayWrapper
{
    private final byte[]  bytes;

    public FixedDigest(byte[] bytes)
    {
        // copyOfRange pads with zero bytes when the input is shorter than 25.
        super(Arrays.copyOfRange(bytes, 0, 25));

        this.bytes = bytes;
    }

    @Override
    public final byte[] getEncodedBytes()
    {
        return bytes;
    }
}
