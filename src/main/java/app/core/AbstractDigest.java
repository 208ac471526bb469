/*
 * Collects digest input into 4-byte words: bytes wait in xBuf until four are present, each full
 * word goes to processWord, and byteCount tracks the total. finish appends the 0x80 marker,
 * zero-fills the open word, then passes the bit length to processLength and calls processBlock,
 * leaving block handling to those hooks. reset clears the count and the buffer, and the copy
 * constructor duplicates both.
 */
package app.core;

/**
 * Base of the Merkle-Damgard digests (MD5, SHA-1, SHA-256): buffers input into 32-bit words, pads the last block
 * with the bit length and hands each full block to processBlock.
 */
public abstract class AbstractDigest
    implements Digest3
{
    private static final int BYTE_LENGTH = 64;

    private final byte[] xBuf = new byte[4];
    private int xBufOff;

    private long byteCount;

    protected AbstractDigest()
    {
        xBufOff = 0;
    }

    protected AbstractDigest(AbstractDigest t)
    {
        System.arraycopy(t.xBuf, 0, xBuf, 0, t.xBuf.length);
        xBufOff = t.xBufOff;
        byteCount = t.byteCount;
    }

    @Override
    public void update(byte in)
    {
        xBuf[xBufOff++] = in;

        if (xBufOff == xBuf.length)
        {
            processWord(xBuf, 0);
            xBufOff = 0;
        }

        byteCount++;
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        // A negative length is treated as zero, so nothing is read or counted.
        len = Math.max(0, len);

        int i = 0;
        if (xBufOff != 0)
        {
            while (i < len)
            {
                xBuf[xBufOff++] = in[inOff + i++];
                if (xBufOff == 4)
                {
                    processWord(xBuf, 0);
                    xBufOff = 0;
                    break;
                }
            }
        }

        // Rounds the remaining length down to whole words. With i = 3 and len = 13, ten bytes
        // remain and limit = 8 + 3 = 11, so two words go straight from the input and two bytes are
        // buffered.
        int limit = ((len - i) & ~3) + i;
        for (; i < limit; i += 4)
        {
            processWord(in, inOff + i);
        }

        while (i < len)
        {
            xBuf[xBufOff++] = in[inOff + i++];
        }

        byteCount += len;
    }

    public void finish()
    {
        // The length is taken before padding because the update calls below also raise byteCount.
        // For example, 5 input bytes give 40 bits here.
        long bitLength = (byteCount << 3);

        update((byte)128);

        while (xBufOff != 0)
        {
            update((byte)0);
        }

        processLength(bitLength);

        processBlock();
    }

    @Override
    public void reset()
    {
        byteCount = 0;

        xBufOff = 0;
        for (int i = 0; i < xBuf.length; i++)
        {
            xBuf[i] = 0;
        }
    }

    public int getByteLength()
    {
        return BYTE_LENGTH;
    }

    protected abstract void processWord(byte[] in, int inOff);

    protected abstract void processLength(long bitLength);

    protected abstract void processBlock();
}
