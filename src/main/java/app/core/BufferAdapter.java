package app.core;

/**
 * MAC built on a block cipher engine. Unless a padding is given, the last
 * block is padded with zeroes.
 */
public class BufferAdapter
        implements DigestSink {
    private byte[] buffer;
    private byte[] outBuffer;
    private int bufOff;
    private FeedbackCipher engine;
    private Padding padding = null;
    private int blockSize;

    /**
     * create a MAC based on a block cipher. This will produce an
     * authentication code half the length of the block size of the cipher.
     *
     * @param cipher the cipher to be used as the basis of the operation.
     */
    public BufferAdapter(BlockCipher cipher) {
        this(cipher, 8, cipher.getBlockSize() * 8 / 2, null);
    }

    /**
     * create a MAC based on a block cipher with the size of the
     * MAC been given in bits.
     *
     * @param cipher        the cipher to be used as the basis of the MAC generation.
     * @param bitSize       the bit size passed to the engine.
     * @param macSizeInBits the size of the MAC in bits, must be a multiple of 8.
     */
    public BufferAdapter(BlockCipher cipher, int bitSize, int macSizeInBits) {
        this(cipher, bitSize, macSizeInBits, null);
    }

    /**
     * create a MAC based on a block cipher with the size of the
     * MAC been given in bits.
     *
     * @param cipher        the cipher to be used as the basis of the MAC generation.
     * @param bitSize       the bit size passed to the engine.
     * @param macSizeInBits the size of the MAC in bits, must be a multiple of 8.
     * @param padding       a padding to be used.
     */
    public BufferAdapter(BlockCipher cipher, int bitSize, int macSizeInBits, Padding padding) {
        if ((macSizeInBits % 8) != 0) {
            throw new IllegalArgumentException( StringDecoder.unscramble("",  (short) (KeyProviderD.nextKey() ^ 0xffffa0ec)));
        }

        outBuffer = new byte[cipher.getBlockSize()];
        this.engine = new FeedbackCipher(cipher, bitSize);
        this.padding = padding;
        this.blockSize = macSizeInBits / 8;


        buffer = new byte[engine.getBlockSize()];
        bufOff = 0;
    }

    /**
     * create a MAC based on a block cipher. This will produce an
     * authentication code half the length of the block size of the cipher.
     *
     * @param cipher  the cipher to be used as the basis of the operation.
     * @param padding the padding to be used to complete the last block.
     */
    public BufferAdapter(BlockCipher cipher, Padding padding) {
        this(cipher, 8, cipher.getBlockSize() * 8 / 2, padding);
    }

    @Override
    public int getBlockSize() {
        return blockSize;
    }

    @Override
    public void updateByte(byte in) {
        if (bufOff == buffer.length) {
            engine.processBlock(buffer, 0, outBuffer, 0);
            bufOff = 0;
        }

        buffer[bufOff++] = in;
    }

    @Override
    public void update(byte[] in, int inOff, int len) {
        if (len < 0) {
            throw new IllegalArgumentException( StringDecoder.decodeWithKeys("",  (short) (SeedKeys.nextKey() ^ 0x12b4),  (short) (SeedKeys.nextKey() ^ 0x5016)));
        }

        int blockSize = engine.getBlockSize();
        int gapLen = blockSize - bufOff;

        if (len > gapLen) {
            System.arraycopy(in, inOff, buffer, bufOff, gapLen);

            engine.processBlock(buffer, 0, outBuffer, 0);

            bufOff = 0;
            len -= gapLen;
            inOff += gapLen;

            while (len > blockSize) {
                engine.processBlock(in, inOff, outBuffer, 0);

                len -= blockSize;
                inOff += blockSize;
            }
        }

        System.arraycopy(in, inOff, buffer, bufOff, len);

        bufOff += len;
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        int blockSize = engine.getBlockSize();

        if (padding == null) {
            //
            // pad with zeroes
            //
            while (bufOff < blockSize) {
                buffer[bufOff] = 0;
                bufOff++;
            }
        } else {
            padding.addPadding(buffer, bufOff);
        }

        engine.processBlock(buffer, 0, outBuffer, 0);

        engine.finish(outBuffer);

        System.arraycopy(outBuffer, 0, out, outOff, this.blockSize);

        reset();

        return this.blockSize;
    }


    @Override
    public void reset() {
        //
        // clean the buffer
        //
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }

        bufOff = 0;

        //
        // reset the engine
        //
        engine.reset();
    }

    @Override
    public String getAlgorithmName() {
        return engine.getAlgorithmName();
    }

    @Override
    public void copyTo(CipherParameters params) {
        reset();

        engine.init(params);
    }
}
