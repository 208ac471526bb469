/*
 * Collects input bytes into a fixed buffer and passes each filled buffer to the BlockTransform's
 * decrypt, which writes into the caller's output array. position counts the buffered bytes and is
 * shared by both update methods. Each method returns only the byte count decrypt reported during
 * that call, so bytes still waiting in the buffer are not counted yet.
 */
package app.core;

public class BlockBuffer
{
    public byte[] buffer;
    public int position;
    public BlockTransform cipher;
    
    public BlockBuffer(final BlockTransform cipher, final int size) {
        this.cipher = cipher;
        // The buffer size must be a whole multiple of the cipher's getKeyLength, for example 32
        // with a length of 16; any other size fails construction.
        if (size % cipher.getKeyLength() != 0) {
            throw new IllegalArgumentException(StringDecoder.reveal("", (short)(KeyProvider4.nextInt() ^ 0xFFFFE630)));
        }
        this.buffer = new byte[size];
        this.position = 0;
    }
    
    public int updateByte(final byte b, final byte[] output, final int outOff) {
        this.buffer[this.position++] = b;
        if (this.position == this.buffer.length) {
            final int written = this.cipher.decrypt(this.buffer, 0, this.buffer.length, output, outOff);
            this.position = 0;
            return written;
        }
        return 0;
    }
    
    public int updateBytes(final byte[] input, int inOff, int len, final byte[] output, final int outOff) {
        int written = 0;
        if (len < 0) {
            throw new IllegalArgumentException(StringDecoder.decrypt("", (short)(KeyProvider.nextInt() ^ 0x46EE)));
        }
        final int space = this.buffer.length - this.position;
        // Example: with buffer 16, position 10 and len 40, the 6 free bytes fill the buffer and it
        // is flushed. Of the other 34 bytes, 32 go straight to decrypt, and the last 2 are
        // buffered, leaving position at 2.
        if (len > space) {
            System.arraycopy(input, inOff, this.buffer, this.position, space);
            final int first = 0 + this.cipher.decrypt(this.buffer, 0, this.buffer.length, output, outOff);
            this.position = 0;
            final int rest = len - space;
            final int restOff = inOff + space;
            // only whole buffer lengths go straight through the cipher
            final int whole = rest - rest % this.buffer.length;
            written = first + this.cipher.decrypt(input, restOff, whole, output, outOff + first);
            len = rest - whole;
            inOff = restOff + whole;
        }
        if (len != 0) {
            System.arraycopy(input, inOff, this.buffer, this.position, len);
            this.position += len;
        }
        return written;
    }
}
