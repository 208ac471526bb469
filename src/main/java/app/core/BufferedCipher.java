/*
 * Keeps at most one partial block in buffer between calls, with bufferPos counting its filled
 * bytes. processByte and processBytes hand each completed block to the underlying BlockCipher and
 * return how many output bytes it produced. doFinal only checks that nothing is left over. init,
 * doFinal and reset all clear the buffer and reset the cipher, so each run starts on a block
 * boundary.
 */
package app.core;

/**
 * A block cipher run over a stream of bytes: input is gathered into whole blocks, each block is enciphered as it
 * fills, and doFinal hands out what is left (which must then be a whole block, or nothing).
 */
public class BufferedCipher
{
    protected byte[] buffer;
    protected int bufferPos;
    protected boolean forEncryption;
    protected BlockCipher cipher;

    /**
     * Leaves cipher and buffer null, so a subclass using this constructor has to set both before
     * any other call.
     */
    protected BufferedCipher()
    {
    }

    public BufferedCipher(BlockCipher cipher)
    {
        this.cipher = cipher;
        this.buffer = new byte[cipher.getBlockSize()];
        this.bufferPos = 0;
    }

    public BlockCipher getUnderlyingCipher()
    {
        return cipher;
    }

    public void init(boolean forEncryption, CipherParameters params)
        throws IllegalArgumentException
    {
        this.forEncryption = forEncryption;
        reset();
        cipher.init(forEncryption, params);
    }

    public int getBlockSize()
    {
        return cipher.getBlockSize();
    }

    public int getUpdateOutputSize(int len)
    {
        // Counts only whole blocks: with 16-byte blocks, 5 buffered bytes and 30 new ones total
        // 35, of which 32 are output now and 3 stay buffered.
        int total = len + bufferPos;
        return total - total % buffer.length;
    }

    public int getOutputSize(int length)
    {
        // Includes any partial block, since doFinal adds nothing to it.
        return length + bufferPos;
    }

    public int processByte(byte in, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        int resultLen = 0;
        buffer[bufferPos++] = in;
        if (bufferPos == buffer.length)
        {
            resultLen = cipher.processBlock(buffer, 0, out, outOff);
            bufferPos = 0;
        }
        return resultLen;
    }

    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
        throws DataLengthException, IllegalStateException
    {
        if (len < 0)
        {
            throw new IllegalArgumentException("negative input length");
        }
        // Output room is checked before any state changes, so a short output buffer leaves the
        // cipher as it was.
        int length = getUpdateOutputSize(len);
        if (length > 0 && outOff + length > out.length)
        {
            throw new DataLengthException("output buffer too short");
        }

        int resultLen = 0;
        int gapLen = buffer.length - bufferPos;
        // If the input can fill the pending block, it is topped up and processed, then further
        // whole blocks are taken straight from the input without copying.
        if (len >= gapLen)
        {
            System.arraycopy(in, inOff, buffer, bufferPos, gapLen);
            resultLen += cipher.processBlock(buffer, 0, out, outOff);
            bufferPos = 0;
            len -= gapLen;
            inOff += gapLen;
            while (len >= buffer.length)
            {
                resultLen += cipher.processBlock(in, inOff, out, outOff + resultLen);
                len -= buffer.length;
                inOff += buffer.length;
            }
        }
        // Whatever is left is shorter than a block and waits in the buffer; when the input could
        // not fill the gap, all of it lands here.
        System.arraycopy(in, inOff, buffer, bufferPos, len);
        bufferPos += len;
        return resultLen;
    }

    public int doFinal(byte[] out, int outOff)
        throws DataLengthException, IllegalStateException, StateException
    {
        try
        {
            // Leftover bytes mean the total input was not a multiple of the block size.
            if (bufferPos != 0)
            {
                throw new DataLengthException("data not block size aligned");
            }
            return 0;
        }
        finally
        {
            // Runs whether or not the check throws, so a failed doFinal also leaves a fresh state.
            reset();
        }
    }

    public void reset()
    {
        // Zeroes the buffered bytes as well as resetting the position.
        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = 0;
        }
        bufferPos = 0;
        cipher.reset();
    }
}
