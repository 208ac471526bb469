/*
 * Keeps a copy of the last array given to put, and copyTo writes that copy into a caller's array
 * through ByteCopier. put must run before copyTo.
 */
package app.core;

public class ByteSink3 implements ByteSink
{
    private byte[] bytes;

    @Override
    public void put(byte[] bytes)
    {
        // Stores a copy, so later changes to the caller's array do not affect what copyTo writes.
        this.bytes = ArrayUtil.copyOf(bytes);
    }

    @Override
    public void copyTo(byte[] bytes)
    {
        ByteCopier.copy(bytes, this.bytes);
    }
}
