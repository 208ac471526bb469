/*
 * Wraps a BlockCipher so callers can feed bytes of any length and get whole cipher blocks out,
 * with a Padding filling the final block. Input collects in a one-block buffer. processByte and
 * processBytes only push a block through the cipher when more input follows it, so the last block
 * always waits for doFinal. init must run first. doFinal then pads or unpads that last block and
 * calls reset so the object can be reused.
 */
package app.core;

public class PaddedBufferedCipher extends BaseBufferedCipher {
    public Padding padding;

    public PaddedBufferedCipher(BlockCipher cipher) {
        this(cipher, new DefaultPadding());
    }

    public PaddedBufferedCipher(BlockCipher cipher, Padding padding) {
        this.cipher = cipher;
        this.padding = padding;
        // The buffer length equals the block size, and the arithmetic below uses it as the block
        // size.
        this.buffer = new byte[cipher.getBlockSize()];
        this.bufferPos = 0;
    }

    @Override
    public int getUpdateOutputSize(int length) {
        // Example: block 16, bufferPos 4 and length 28 give 32 with remainder 0, so 16 is reported
        // because one full block is held back.
        int remainder = (length + this.bufferPos) % this.buffer.length;

        if (remainder == 0) {
            return (length + this.bufferPos) - this.buffer.length;
        }
        return (length + this.bufferPos) - remainder;
    }

    @Override
    public int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        int total;
        String message;

        // Negative lengths are rejected before any buffer state changes.
        if (len < 0) {
            message = StringDecoder.decodeError("", (short) (KeySource.key() ^ 0xfffff370));
            throw new IllegalArgumentException(message);
        }

        int blockSize = getBlockSize();

        int outputSize = getUpdateOutputSize(len);

        if (outputSize <= 0) {
            total = 0;
        } else {
            // Space is checked up front so a too-small out array fails before the buffer is
            // touched.
            if (outputSize + outOff > out.length) {
                short mask = (short) (SeedKeys.key() ^ 0x17a8);
                int[] codes = new int["".length()];
                CharCursor cursor = new CharCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int ch = cursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    codes[i] = codec.encode(mask + mask + mask + i + codec.decode(ch));
                    i++;
                }
                message = new String(codes, 0, i);
                throw new DataLengthException(message);
            }
            total = 0;
        }

        int gap = this.buffer.length - this.bufferPos;

        // Only input that overflows the free space causes encryption; input that exactly fills the
        // buffer stays buffered.
        if (len > gap) {
            System.arraycopy(in, inOff, this.buffer, this.bufferPos, gap);

            // The topped-up buffer goes out first at outOff, and later blocks follow at outOff +
            // total.
            total += this.cipher.processBlock(this.buffer, 0, out, outOff);
            this.bufferPos = 0;

            len -= gap;
            inOff += gap;

            // Strictly greater than keeps at least one block, even a full one, for the copy below.
            // Example: block 16 with 40 bytes left processes two blocks and buffers 8, while 32
            // bytes left processes one and buffers 16.
            while (len > this.buffer.length) {
                total += this.cipher.processBlock(in, inOff, out, outOff + total);
                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, this.buffer, this.bufferPos, len);
        this.bufferPos += len;
        return total;
    }

    @Override
    public void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException {
        this.forEncryption = forEncryption;
        // reset runs first so leftover bytes from an earlier use are dropped.
        reset();
        // A RandomDelegate carries a random source for the padding and the real parameters for the
        // cipher; any other parameters reach the cipher unchanged and the padding gets null.
        if (params instanceof RandomDelegate) {
            RandomDelegate p = (RandomDelegate) params;

            this.padding.setRandom(p.getRandom());

            this.cipher.init(forEncryption, p.getDelegate());
            return;
        }
        this.padding.setRandom(null);

        this.cipher.init(forEncryption, params);
    }

    @Override
    public int getOutputSize(int length) {
        int remainder = (length + this.bufferPos) % this.buffer.length;
        int total = (length + this.bufferPos);

        // For encryption, an exact multiple still needs a whole extra padding block: block 16 with
        // 32 bytes in total reports 48, while decryption reports 32.
        if (remainder == 0) {
            if (this.forEncryption) {
                remainder = total + this.buffer.length;
            } else {
                remainder = total;
            }
            return remainder;
        } else {
            // Otherwise the size rounds up to the next block, so 24 becomes 32.
            return (total - remainder) + this.buffer.length;
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) throws DataLengthException, IllegalStateException, StateException {
        int blockSize = this.cipher.getBlockSize();
        int length;
        if (this.forEncryption) {
            int written;
            // A full buffer is flushed first so the padding lands in a fresh block, which is why
            // this path needs room for two blocks.
            if (this.bufferPos == blockSize) {
                if (blockSize + blockSize + outOff > out.length) {
                    reset();
                    short mask = (short) (KeySource.key() ^ 0xffffa336);
                    int[] codes = new int["".length()];
                    CharCursor cursor = new CharCursor("");
                    int i = 0;
                    while (cursor.hasNext()) {
                        int ch = cursor.next();
                        CharCodec codec = CharCodec.forChar(ch);
                        codes[i] = codec.encode(codec.decode(ch) - (mask + i));
                        i++;
                    }
                    String message = new String(codes, 0, i);
                    throw new DataLengthException(message);
                }
                written = this.cipher.processBlock(this.buffer, 0, out, outOff);

                this.bufferPos = 0;
            } else {
                written = 0;
            }
            // pad fills the buffer from bufferPos to its end, so the final block is always a whole
            // block.
            this.padding.pad(this.buffer, this.bufferPos);
            length = written + this.cipher.processBlock(this.buffer, 0, out, outOff + written);
        } else {
            // Ciphertext must end on a block boundary, which means exactly one full block is
            // waiting here.
            if (this.bufferPos != blockSize) {
                reset();
                String message = StringDecoder.decodeValue("", (short) (KeySource.key() ^ 0xffff8f65), (short) (KeySource.key() ^ 0xffff9f51));
                throw new DataLengthException(message);
            }
            // The block is decrypted in place so unpad can inspect the plain bytes before anything
            // is copied out.
            int written = this.cipher.processBlock(this.buffer, 0, this.buffer, 0);

            this.bufferPos = 0;
            try {
                // unpad reports how many trailing bytes are padding, and only the rest is copied
                // to out.
                length = written - this.padding.unpad(this.buffer);
                System.arraycopy(this.buffer, 0, out, outOff, length);
            } catch (Throwable e) {
                // The cipher is reset before rethrowing, so a bad final block does not leave it
                // half-used.
                reset();
                throw e;
            }
        }
        reset();
        return length;
    }

    @Override
    public int processByte(byte in, byte[] out, int outOff) throws DataLengthException, IllegalStateException {
        int outOfBytes = 0;

        // A full buffer is flushed only when another byte arrives, which keeps the last block for
        // doFinal.
        if (this.bufferPos == this.buffer.length) {
            outOfBytes = this.cipher.processBlock(this.buffer, 0, out, outOff);
            this.bufferPos = 0;
        }

        byte[] bArr = this.buffer;
        int pos = this.bufferPos;
        this.bufferPos = pos + 1;
        bArr[pos] = in;
        return outOfBytes;

    }
}
