/*
 * Computes a 32-byte keyed digest over 32-byte blocks. update and updateByte collect bytes in
 * buffer; each full block is added into a running checksum and then passed to compress. compress
 * encrypts hashState with round keys derived from the state and the block, scrambles the result
 * with a 16-word shift register and stores it as the new hashState. doFinal pads the last block
 * with zeros, compresses a bit-length block and then the checksum, copies hashState out and
 * resets. State and scratch arrays are per instance and reused on every call, so one instance must
 * not be used by two threads at once.
 */
package app.core;

public class BlockDigest3
    implements Digest2
{
    private final static int BLOCK_SIZE = 32;  // bytes

    private byte[] hashState = new byte[BLOCK_SIZE];

    private byte[] lengthBlock = new byte[BLOCK_SIZE];
    private byte[] block = new byte[BLOCK_SIZE];
    /**
     * Running 256-bit sum of every data block, including the zero padding; finish compresses it
     * last.
     */
    private byte[] checksum = new byte[BLOCK_SIZE];

    /**
     * After reset, rows 1 and 3 are zero and row 2 holds INITIAL_MASK; compress XORs row r into
     * the subkey of round r.
     */
    private byte[][] roundConstants = new byte[4][BLOCK_SIZE];
    // Fixed round constant copied into roundConstants[2] on every reset.
    private static final byte[] INITIAL_MASK = new byte[]{ 0, (byte)-1, 0, (byte)-1, 0, (byte)-1, 0, (byte)-1, (byte)-1, 0, (byte)-1, 0, (byte)-1, 0, (byte)-1, 0, 0, (byte)-1, (byte)-1, 0, (byte)-1, 0, 0, (byte)-1, (byte)-1, 0, 0, 0, (byte)-1, (byte)-1, 0, (byte)-1};


    private byte[] buffer = new byte[BLOCK_SIZE];
    /**
     * Between calls this stays from 0 to 31, because updateByte compresses and clears the buffer
     * as soon as it reaches 32.
     */
    private int bufferLength;
    /**
     * Counts every byte fed in, including padding; finish reads it before padding is added.
     */
    private long byteCount;

    private BlockCipher cipher = new BlockCipherEngine3();

    /**
     * The scratch arrays below are overwritten on each compress; transpose returns transposed
     * itself, so its result is valid only until the next transpose call.
     */
    private byte[] transposed = new byte[BLOCK_SIZE];
    public byte[] temp = new byte[8];
    public short[] words = new short[BLOCK_SIZE/2];
    public short[] shiftedWords = new short[BLOCK_SIZE/2];
    public byte[] compressed = new byte[BLOCK_SIZE];
    public byte[] subKey = new byte[BLOCK_SIZE];
    public byte[] roundKey = new byte[BLOCK_SIZE];
    public byte[] mixed = new byte[BLOCK_SIZE];

    private byte[] key;

    /**
     * Creates a digest keyed with the built-in key.
     */
    public BlockDigest3()
    {
        final short mod = (short) (SeedKeys.nextInt() ^ 0x5c36);
        final int[] dKey = new int["".length()];
        int i = 0;
        final CodePointReader r = new CodePointReader("");
        while (r.hasNext()) {
            int c = r.next();
            final CharDecoder d = CharDecoder.forCodePoint(c);
            dKey[i] = d.transform(mod + i + d.shiftFor(c));
            ++i;
        }
        key = BlockCipherEngine3.toBytes(new String(dKey, 0, i));
        // encryptBlock re-initializes the cipher with a round key before every block, so this key
        // governs the cipher only until the first compress.
        cipher.init(true, new KeyParam(null, key));

        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided message digest.
     */
    public BlockDigest3(BlockDigest3 source)
    {
        // The key array reference is shared with source, not copied.
        key = source.key;
        cipher.init(true, new KeyParam(null, key));

        // reset sets every array, including row 2 of roundConstants, before the copies below
        // overwrite them with the source's values.
        reset();

        System.arraycopy(source.hashState, 0, hashState, 0, source.hashState.length);
        System.arraycopy(source.lengthBlock, 0, lengthBlock, 0, source.lengthBlock.length);
        System.arraycopy(source.block, 0, block, 0, source.block.length);
        System.arraycopy(source.checksum, 0, checksum, 0, source.checksum.length);
        System.arraycopy(source.roundConstants[1], 0, roundConstants[1], 0, source.roundConstants[1].length);
        System.arraycopy(source.roundConstants[2], 0, roundConstants[2], 0, source.roundConstants[2].length);
        System.arraycopy(source.roundConstants[3], 0, roundConstants[3], 0, source.roundConstants[3].length);
        System.arraycopy(source.buffer, 0, buffer, 0, source.buffer.length);
        bufferLength = source.bufferLength;
        byteCount = source.byteCount;
    }

    /**
     * Constructs a BlockDigest with the supplied key as hashkey
     *
     * @param key the key used for the compression function
     */
    public BlockDigest3(byte[] key)
    {
        this.key = ArrayUtil.copyOf(key);

        cipher.init(true, new KeyParam(null, this.key));

        reset();
    }


    /**
     * Interleaves four 8-byte rows: output byte 4i+j is x[i+8j], so outputs 0 to 3 are x[0], x[8],
     * x[16], x[24] and output 4 is x[1].
     */
    private byte[] transpose(byte[] x)
    {
        for (int i = 0; i < 8; i++)
        {
            transposed[4 * i] = x[i];
            transposed[4 * i + 1] = x[i + 8];
            transposed[4 * i + 2] = x[i + 16];
            transposed[4 * i + 3] = x[i + 24];
        }

        return transposed;
    }

    /**
     * Adds block into checksum as little-endian 256-bit numbers, and product >>> 8 carries into
     * the next byte; a carry out of byte 31 is dropped. Example: 0xFF + 0x02 stores 0x01 and
     * carries 1 into byte 1.
     */
    private void addChecksum(byte[] block)
    {
        int product = 0;

        for (int i = 0; i != checksum.length; i++)
        {
            product = (checksum[i] & 0xff) + (block[i] & 0xff) + (product >>> 8);
            checksum[i] = (byte)product;
        }
    }


    /**
     * Treats the 32 bytes as 16 words, shifts them down one place, puts the XOR of words 0, 1, 2,
     * 3, 12 and 15 in the last slot, and writes the result back into input.
     */
    private void permuteRound(byte[] input)
    {
        bytesToShorts(input, words);

        shiftedWords[15] = (short)(words[0] ^ words[1] ^ words[2] ^ words[3] ^ words[12] ^ words[15]);

        System.arraycopy(words, 1, shiftedWords, 0, 15);

        wordsToBytes(shiftedWords, input);
    }


    private void bytesToShorts(byte[] input, short[] x)
    {
        for (int i = 0; i < input.length / 2; i++)
        {
            // Byte 2i is the low byte, so bytes 0x34, 0x12 give word 0x1234; the masks stop sign
            // extension.
            x[i] = (short)(((input[2 * i + 1] << 8) & 0xff00) | (input[2 * i] & 0xff));
        }
    }

    /**
     * Works in place: bytes 8 to 31 move down to 0 to 23, and the last 8 bytes become the old
     * first 8 bytes XOR the old second 8. temp is needed because the first copy overwrites bytes 0
     * to 7, and the method returns input itself.
     */
    private byte[] mixHalves(byte[] input)
    {
        for (int i = 0; i < 8; i++)
        {
            temp[i] = (byte)(input[i] ^ input[i + 8]);
        }

        System.arraycopy(input, 8, input, 0, 24);
        System.arraycopy(temp, 0, input, 24, 8);

        return input;
    }


    private void encryptBlock(byte[] key, byte[] output, int offset, byte[] input, int inOff)
    {
        cipher.init(true, new KeyParameter(key));

        cipher.processBlock(input, inOff, output, offset);
    }

    private void finish()
    {
        // The length is taken before padding, so 40 bytes give 320 bits whatever zeros follow.
        Pack.longToBigEndian(byteCount * 8, lengthBlock, 0);

        // Zeros fill the partial block until updateByte compresses it; they also enter the
        // checksum. For 40 bytes, 8 remain buffered and 24 zeros are added; an empty buffer adds
        // none.
        while (bufferLength != 0)
        {
            updateByte((byte)0);
        }

        // The length block and the checksum are compressed without being added to the checksum.
        compress(lengthBlock, 0);

        compress(checksum, 0);
    }

    private void wordsToBytes(short[] input, byte[] output)
    {
        for (int i = 0; i < output.length / 2; i++)
        {
            output[2 * i + 1] = (byte)(input[i] >> 8);
            output[2 * i] = (byte)(input[i]);
        }
    }

    @Override
    public int doFinal(
        byte[]  out,
        int     outOff)
    {
        finish();

        // out needs 32 bytes free from outOff; the reset after the copy readies the digest for a
        // new message.
        System.arraycopy(hashState, 0, out, outOff, hashState.length);

        reset();

        return 32;
    }

    /**
     * Reset the chaining variables
     */
    @Override
    public void reset()
    {
        byteCount = 0;
        bufferLength = 0;

        // Initialize all state variables with zero
        for (int i = 0; i < hashState.length; i++)
        {
            hashState[i] = 0;
        }

        for (int i = 0; i < lengthBlock.length; i++)
        {
            lengthBlock[i] = 0;
        }

        for (int i = 0; i < block.length; i++)
        {
            block[i] = 0;
        }

        for (int i = 0; i < roundConstants[1].length; i++)
        {
            roundConstants[1][i] = 0;
        }


        for (int i = 0; i < roundConstants[3].length; i++)
        {
            roundConstants[3][i] = 0;
        }

        for (int i = 0; i < checksum.length; i++)
        {
            checksum[i] = 0;
        }

        for (int i = 0; i < buffer.length; i++)
        {
            buffer[i] = 0;
        }

        // Restore the fixed round constant
        System.arraycopy(INITIAL_MASK, 0, roundConstants[2], 0, INITIAL_MASK.length);
    }

    @Override
    public void update(
        byte[]  in,
        int inOff,
        int len)
    {
        // Completes a partly filled buffer byte by byte; the loop stops once updateByte compresses
        // the buffer and bufferLength returns to 0.
        while ((bufferLength != 0) && (len > 0))
        {
            updateByte(in[inOff++]);
            len--;
        }

        // This loop only runs with bufferLength at 0, so copying to index 0 loses no pending
        // bytes. The strict > leaves an exact final block to the byte path, which compresses it on
        // filling. Example: 20 bytes buffered and len 50 give 12 bytes to finish the buffer, one
        // block here, and 6 bytes left buffered.
        while (len > buffer.length)
        {
            System.arraycopy(in, inOff, buffer, 0, buffer.length);

            addChecksum(buffer);

            compress(buffer, 0);

            inOff += buffer.length;
            len -= buffer.length;
            byteCount += buffer.length;
        }

        // load in the remainder.
        while (len > 0)
        {
            updateByte(in[inOff++]);
            len--;
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return StringDecoder.decode("", (short) (KeyProviderD.nextLong() ^ 0xffffed10), (short) (KeyProviderD.nextLong() ^ 0xffffdced));
    }

    @Override
    public void updateByte(
        byte    b)
    {
        buffer[bufferLength++] = b;

        if (bufferLength == buffer.length)
        {
            // The checksum takes each block before it is compressed.
            addChecksum(buffer);

            compress(buffer, 0);

            bufferLength = 0;
        }

        byteCount++;
    }

    /*
     * Compresses one 32-byte block into the hash state.
     */
    public void compress(byte[] block, int off)
    {
        // Reads the 32 bytes at off, so off + 32 must fit in block; the copy leaves the caller's
        // array, such as checksum, unchanged.
        System.arraycopy(block, off, this.block, 0, 32);

        // Round 0 keys the cipher with transpose(hashState XOR block) and encrypts hashState from
        // byte 0 into compressed at 0.
        System.arraycopy(hashState, 0, this.subKey, 0, 32);
        System.arraycopy(this.block, 0, roundKey, 0, 32);

        for (int i = 0; i < 32; i++)
        {
            mixed[i] = (byte)(subKey[i] ^ this.roundKey[i]);
        }

        byte[] f1 = transpose(mixed);

        encryptBlock(f1, compressed, 0, hashState, 0);

        // Rounds 1 to 3 advance subKey by one mixHalves plus roundConstants[r] and roundKey by two
        // mixHalves, then encrypt at offsets 8, 16 and 24.
        for (int r = 1; r < 4; r++)
        {
            // mixHalves works in place, so temp1 is subKey itself.
            byte[] temp1 = mixHalves(subKey);

            for (int i = 0; i < 32; i++)
            {
                subKey[i] = (byte)(temp1[i] ^ roundConstants[r][i]);
            }

            // roundKey started as a copy of the block, so mixing it in place keeps this.block
            // intact for the XOR below.
            roundKey = mixHalves(mixHalves(roundKey));

            for (int i = 0; i < 32; i++)
            {
                mixed[i] = (byte)(subKey[i] ^ roundKey[i]);
            }

            byte[] f = transpose(mixed);

            encryptBlock(f, compressed, 8 * r, this.hashState, 8 * r);
        }

        // 12 shift steps, then XOR with the block, 1 step, XOR with the old hashState, then 61
        // steps before the result replaces hashState.
        for (int i = 0; i < 12; i++)
        {
            permuteRound(compressed);
        }

        for (int k = 0; k < 32; k++)
        {
            compressed[k] = (byte)(compressed[k] ^ this.block[k]);
        }

        permuteRound(compressed);

        for (int k = 0; k < 32; k++)
        {
            compressed[k] = (byte)(compressed[k] ^ hashState[k]);
        }

        for (int i = 0; i < 61; i++)
        {
            permuteRound(compressed);
        }

        System.arraycopy(compressed, 0, hashState, 0, hashState.length);
    }

    /**
     * Return the size in bytes of the digest produced by this message digest.
     *
     * @return the size in bytes of the digest produced by this message digest.
     */
    @Override
    public int getDigestSize()
    {
        return 32;
    }

    /**
     * Return the size in bytes of the internal buffer the digest applies its compression
     * function to.
     *
     * @return byte length of the digests internal buffer.
     */
    @Override
    public int getByteLength()
    {
        return BLOCK_SIZE;
    }
}
