/*
 * Collects plaintext in a fixed buffer and hands only full buffers, or runs of whole buffers, to
 * the wrapped BlockTransform's encrypt. Leftover bytes stay in buffer at bufferPos until a later
 * update or updateByte call fills it.
 */
package app.core;

public class BlockBufferingCipher
{
    public BlockTransform cipher;


    public byte[] buffer;

    public int bufferPos;



    public BlockBufferingCipher(BlockTransform c, int bufferSize)
    {
        this.cipher = c;

        // The buffer must hold a whole number of key-length units; otherwise the constructor
        // throws before allocating.
        if(bufferSize % c.getKeyLength() != 0)
        {
            throw new IllegalArgumentException(StringDecoder.decode("",
                    (short) (SeedKeys.get() ^ 0x7ca5)));
        }

        this.buffer = new byte[bufferSize];
       bufferPos =0;
    }



    /**
     * Returns how many output bytes encrypt reported writing. Input that exactly fills the buffer
     * is held rather than encrypted; the next call with input flushes it.
     */
    public int update (byte[] inputBytes, int inputOffset, int inputLength, byte[] outBytes, int outputOffset)

    {
        if (inputLength < 0)
        {
            throw new IllegalArgumentException
                (StringDecoder.revealKeyed("", (short) (KeyProvider.get() ^ 0x46c5), (short) (KeyProvider.get() ^ 0x3f71)));
        }

        int length = buffer.length - bufferPos;
        int outLen = 0;

        if (inputLength > length)
        {
            System.arraycopy(inputBytes, inputOffset, buffer, bufferPos, length);

            outLen += cipher.encrypt(buffer, 0, buffer.length, outBytes, outputOffset);

           bufferPos =0;

            inputLength -= length;
            inputOffset += length;

            // process all whole blocks of the remaining input in one call
            int gapLen = inputLength - inputLength % buffer.length;

            // Example: a 16-byte buffer with bufferPos 5 and 40 input bytes gives 11 bytes that
            // fill and flush the buffer, gapLen = 29 - 13 = 16 bytes encrypted directly, and 13
            // bytes kept for later.
            outLen += cipher.encrypt(inputBytes, inputOffset, gapLen, outBytes, outputOffset + outLen);

            inputLength -= gapLen;
            inputOffset += gapLen;
        }

        if (inputLength != 0)
        {
            System.arraycopy(inputBytes, inputOffset, buffer,  bufferPos, inputLength);
            this. bufferPos += inputLength;
        }

        return outLen;
    }


    public int updateByte (byte Input_Byte, byte[] o, int outOff)
    {
        int len = 0;
        buffer[bufferPos++] = Input_Byte;

        if (bufferPos == buffer.length)
        {
            len = cipher.encrypt(buffer, 0, buffer.length, o, outOff);

            bufferPos = 0;
        }

        return len;
    }
}
