/*
 * Encrypts or decrypts single 8-byte blocks with a cipher built on 16-bit words and a 64-word key
 * schedule. init stores the direction and runs expandKey. expandKey stretches the key bytes to 128
 * through the table T, cuts them to the effective bit length and packs them into kt. processBlock
 * checks that init has run and that both buffers hold 8 bytes from their offsets, then calls
 * encryptBlock or decryptBlock, which undo each other step for step with the same kt. Nothing
 * changes between blocks, so one init serves every later block.
 */
package app.core;

public class BlockCipherEngine
    implements BlockCipher
{
    /**
     * 256-entry substitution table, read only by expandKey; each entry is masked with 0xff on use,
     * so it yields a value from 0 to 255.
     */
    private static byte[] T = new byte[]
    {
        (byte) 0xd9, (byte) 0x78, (byte) 0xf9, (byte) 0xc4, 0x19, (byte) 0xdd, (byte) 0xb5, (byte) 0xed,
        0x28, (byte) 0xe9, (byte) 0xfd, 0x79, 0x4a, (byte) 0xa0, (byte) 0xd8, (byte) 0x9d,
        (byte) 0xc6, 0x7e, 0x37, (byte) 0x83, 0x2b, 0x76, 0x53, (byte) 0x8e,
        0x62, 0x4c, 0x64, (byte) 0x88, 0x44, (byte) 0x8b, (byte) 0xfb, (byte) 0xa2,
        0x17, (byte) 0x9a, 0x59, (byte) 0xf5, (byte) 0x87, (byte) 0xb3, 0x4f, 0x13,
        0x61, 0x45, 0x6d, (byte) 0x8d, 0x09, (byte) 0x81, 0x7d, 0x32,
        (byte) 0xbd, (byte) 0x8f, 0x40, (byte) 0xeb, (byte) 0x86, (byte) 0xb7, 0x7b, 0x0b,
        (byte) 0xf0, (byte) 0x95, 0x21, 0x22, 0x5c, 0x6b, 0x4e, (byte) 0x82,
        0x54, (byte) 0xd6, 0x65, (byte) 0x93, (byte) 0xce, 0x60, (byte) 0xb2, 0x1c,
        0x73, 0x56, (byte) 0xc0, 0x14, (byte) 0xa7, (byte) 0x8c, (byte) 0xf1, (byte) 0xdc,
        0x12, 0x75, (byte) 0xca, 0x1f, 0x3b, (byte) 0xbe, (byte) 0xe4, (byte) 0xd1,
        0x42, 0x3d, (byte) 0xd4, 0x30, (byte) 0xa3, 0x3c, (byte) 0xb6, 0x26,
        0x6f, (byte) 0xbf, 0x0e, (byte) 0xda, 0x46, 0x69, 0x07, 0x57,
        0x27, (byte) 0xf2, 0x1d, (byte) 0x9b, (byte) 0xbc, (byte) 0x94, 0x43, 0x03,
        (byte) 0xf8, 0x11, (byte) 0xc7, (byte) 0xf6, (byte) 0x90, (byte) 0xef, 0x3e, (byte) 0xe7,
        0x06, (byte) 0xc3, (byte) 0xd5, 0x2f, (byte) 0xc8, 0x66, 0x1e, (byte) 0xd7,
        0x08, (byte) 0xe8, (byte) 0xea, (byte) 0xde, (byte) 0x80, 0x52, (byte) 0xee, (byte) 0xf7,
        (byte) 0x84, (byte) 0xaa, 0x72, (byte) 0xac, 0x35, 0x4d, 0x6a, 0x2a,
        (byte) 0x96, 0x1a, (byte) 0xd2, 0x71, 0x5a, 0x15, 0x49, 0x74,
        0x4b, (byte) 0x9f, (byte) 0xd0, 0x5e, 0x04, 0x18, (byte) 0xa4, (byte) 0xec,
        (byte) 0xc2, (byte) 0xe0, 0x41, 0x6e, 0x0f, 0x51, (byte) 0xcb, (byte) 0xcc,
        0x24, (byte) 0x91, (byte) 0xaf, 0x50, (byte) 0xa1, (byte) 0xf4, 0x70, 0x39,
        (byte) 0x99, 0x7c, 0x3a, (byte) 0x85, 0x23, (byte) 0xb8, (byte) 0xb4, 0x7a,
        (byte) 0xfc, 0x02, 0x36, 0x5b, 0x25, 0x55, (byte) 0x97, 0x31,
        0x2d, 0x5d, (byte) 0xfa, (byte) 0x98, (byte) 0xe3, (byte) 0x8a, (byte) 0x92, (byte) 0xae,
        0x05, (byte) 0xdf, 0x29, 0x10, 0x67, 0x6c, (byte) 0xba, (byte) 0xc9,
        (byte) 0xd3, 0x00, (byte) 0xe6, (byte) 0xcf, (byte) 0xe1, (byte) 0x9e, (byte) 0xa8, 0x2c,
        0x63, 0x16, 0x01, 0x3f, 0x58, (byte) 0xe2, (byte) 0x89, (byte) 0xa9,
        0x0d, 0x38, 0x34, 0x1b, (byte) 0xab, 0x33, (byte) 0xff, (byte) 0xb0,
        (byte) 0xbb, 0x48, 0x0c, 0x5f, (byte) 0xb9, (byte) 0xb1, (byte) 0xcd, 0x2e,
        (byte) 0xc5, (byte) 0xf3, (byte) 0xdb, 0x47, (byte) 0xe5, (byte) 0xa5, (byte) 0x9c, 0x77,
        0x0a, (byte) 0xa6, 0x20, 0x68, (byte) 0xfe, 0x7f, (byte) 0xc1, (byte) 0xad
    };

    /**
     * Bytes per block, which is four 16-bit words; returned by getBlockSize and processBlock.
     */
    private final static int BLOCK_SIZE = 8;

    /**
     * 64 subkey words from expandKey, each from 0 to 0xffff; null until init succeeds, which
     * processBlock checks.
     */
    private int[] kt;
    /**
     * Set by init; true selects encryptBlock and false selects decryptBlock.
     */
    private boolean forEncryption;


    /**
     * Runs 16 mixing rounds, five, six and five in the three loops, using four kt words per round
     * in order, with a mashing round after the fifth and the eleventh. Words are not masked after
     * additions: rotateLeft16 masks its input, the mashing indexes use only the low six bits, and
     * the output casts keep single bytes, so all arithmetic acts modulo 2^16.
     */
    private void encryptBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        int z3, z2, z1, z0;

        // load the 64 bit input into four halfwords
        z3 = ((in[inOff+7] & 0xFF) <<  8) + (in[inOff+6] & 0xFF);
        z2 = ((in[inOff+5] & 0xFF) <<  8) + (in[inOff+4] & 0xFF);
        z1 = ((in[inOff+3] & 0xFF) <<  8) + (in[inOff+2] & 0xFF);
        // Words are little-endian: in[inOff] = 0x34 and in[inOff+1] = 0x12 give z0 = 0x1234.
        z0 = ((in[inOff+1] & 0xFF) <<  8) + (in[inOff+0] & 0xFF);

        for (int i = 0; i <= 16; i += 4)
        {
            // The two terms share no bits, so their sum takes each bit from z2 where z3 has a 1
            // and from z1 where it has a 0; each line uses the latest values of the other three
            // words.
            z0 = rotateLeft16(z0 + (~z3 & z1) + (z2 & z3) + kt[i], 1);
            z1 = rotateLeft16(z1 + (~z0 & z2) + (z3 & z0) + kt[i + 1], 2);
            z2 = rotateLeft16(z2 + (~z1 & z3) + (z0 & z1) + kt[i + 2], 3);
            z3 = rotateLeft16(z3 + (~z2 & z0) + (z1 & z2) + kt[i + 3], 5);
        }

        // mashing round
        z0 += kt[z3 & 0x3f];
        // As on the line above, each word adds the kt entry chosen by the low six bits of the word
        // updated just before it, and 0 to 63 reaches every entry of kt.
        z1 += kt[z0 & 0x3f];
        z2 += kt[z1 & 0x3f];
        z3 += kt[z2 & 0x3f];

        for (int i = 20; i <= 40; i += 4)
        {
            z0 = rotateLeft16(z0 + (~z3 & z1) + (z2 & z3) + kt[i], 1);
            z1 = rotateLeft16(z1 + (~z0 & z2) + (z3 & z0) + kt[i + 1], 2);
            z2 = rotateLeft16(z2 + (~z1 & z3) + (z0 & z1) + kt[i + 2], 3);
            z3 = rotateLeft16(z3 + (~z2 & z0) + (z1 & z2) + kt[i + 3], 5);
        }

        // mashing round
        z0 += kt[z3 & 0x3f];
        z1 += kt[z0 & 0x3f];
        z2 += kt[z1 & 0x3f];
        z3 += kt[z2 & 0x3f];

        for (int i = 44; i < 64; i += 4)
        {
            z0 = rotateLeft16(z0 + (~z3 & z1) + (z2 & z3) + kt[i], 1);
            z1 = rotateLeft16(z1 + (~z0 & z2) + (z3 & z0) + kt[i + 1], 2);
            z2 = rotateLeft16(z2 + (~z1 & z3) + (z0 & z1) + kt[i + 2], 3);
            z3 = rotateLeft16(z3 + (~z2 & z0) + (z1 & z2) + kt[i + 3], 5);
        }

        // now we output the result halfwords
        out[outOff + 0] = (byte) z0;
        // The byte casts drop any bits above 15 that rotateLeft16 leaves behind.
        out[outOff + 1] = (byte) (z0 >> 8);
        out[outOff + 2] = (byte) z1;
        out[outOff + 3] = (byte) (z1 >> 8);
        out[outOff + 4] = (byte) z2;
        out[outOff + 5] = (byte) (z2 >> 8);
        out[outOff + 6] = (byte) z3;
        out[outOff + 7] = (byte) (z3 >> 8);
    }

    /**
     * Walks kt from index 63 down to 0 and undoes each round's words in reverse order, z3 first,
     * subtracting where encryption added. Rotating left by 11, 13, 14 and 15 equals rotating right
     * by 5, 3, 2 and 1, which undoes the encryption rotations.
     */
    private void decryptBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        int z3, z2, z1, z0;

        // load the 64 bit input into four halfwords
        z3 = ((in[inOff+7] & 0xFF) <<  8) + (in[inOff+6] & 0xFF);
        z2 = ((in[inOff+5] & 0xFF) <<  8) + (in[inOff+4] & 0xFF);
        z1 = ((in[inOff+3] & 0xFF) <<  8) + (in[inOff+2] & 0xFF);
        z0 = ((in[inOff+1] & 0xFF) <<  8) + (in[inOff+0] & 0xFF);

        for (int i = 60; i >= 44; i -= 4)
        {
            // z3 is restored first because encryption changed it last, so z2, z0 and z1 still hold
            // the values its term was built from; a negative result is corrected by the 0xffff
            // mask in the next rotateLeft16.
            z3 = rotateLeft16(z3, 11) - ((~z2 & z0) + (z1 & z2) + kt[i + 3]);
            z2 = rotateLeft16(z2, 13) - ((~z1 & z3) + (z0 & z1) + kt[i + 2]);
            z1 = rotateLeft16(z1, 14) - ((~z0 & z2) + (z3 & z0) + kt[i + 1]);
            z0 = rotateLeft16(z0, 15) - ((~z3 & z1) + (z2 & z3) + kt[i]);
        }

        // reverse mashing round
        z3 -= kt[z2 & 0x3f];
        // z2 still holds the value that chose z3's key word. z0 is undone last because its index
        // came from z3 of the earlier round, which is restored just above.
        z2 -= kt[z1 & 0x3f];
        z1 -= kt[z0 & 0x3f];
        z0 -= kt[z3 & 0x3f];

        for (int i = 40; i >= 20; i -= 4)
        {
            z3 = rotateLeft16(z3, 11) - ((~z2 & z0) + (z1 & z2) + kt[i + 3]);
            z2 = rotateLeft16(z2, 13) - ((~z1 & z3) + (z0 & z1) + kt[i + 2]);
            z1 = rotateLeft16(z1, 14) - ((~z0 & z2) + (z3 & z0) + kt[i + 1]);
            z0 = rotateLeft16(z0, 15) - ((~z3 & z1) + (z2 & z3) + kt[i]);
        }

        // reverse mashing round
        z3 -= kt[z2 & 0x3f];
        z2 -= kt[z1 & 0x3f];
        z1 -= kt[z0 & 0x3f];
        z0 -= kt[z3 & 0x3f];

        for (int i = 16; i >= 0; i -= 4)
        {
            z3 = rotateLeft16(z3, 11) - ((~z2 & z0) + (z1 & z2) + kt[i + 3]);
            z2 = rotateLeft16(z2, 13) - ((~z1 & z3) + (z0 & z1) + kt[i + 2]);
            z1 = rotateLeft16(z1, 14) - ((~z0 & z2) + (z3 & z0) + kt[i + 1]);
            z0 = rotateLeft16(z0, 15) - ((~z3 & z1) + (z2 & z3) + kt[i]);
        }

        // Words that went negative are still written correctly as their low two bytes, since the
        // cast and the arithmetic shift keep the two's complement bits: z0 = -1 gives 0xff, 0xff.
        out[outOff + 0] = (byte) z0;
        out[outOff + 1] = (byte) (z0 >> 8);
        out[outOff + 2] = (byte) z1;
        out[outOff + 3] = (byte) (z1 >> 8);
        out[outOff + 4] = (byte) z2;
        out[outOff + 5] = (byte) (z2 >> 8);
        out[outOff + 6] = (byte) z3;
        out[outOff + 7] = (byte) (z3 >> 8);
    }

    /**
     * Expand a user-supplied key into a session key
     *
     * @param key  The user key bytes
     * @param keyLen  The effective key length in bits
     */
    private int[] expandKey(byte[] key, int keyLen)
    {

        // Holds the key bytes as ints from 0 to 255. The key must have 1 to 128 bytes: a longer
        // key overruns this copy, and an empty one makes xKey[len - 1] read index -1.
        int[] xKey = new int[128];

        for (int i = 0; i != key.length; i++)
        {
            xKey[i] = key[i] & 0xff;
        }

        // extend the key to 128 bytes through the table
        int len = key.length;
        // Each added byte is T[(last byte + next byte from the front) & 0xff]. For a 16-byte key,
        // xKey[16] = T[(xKey[15] + xKey[0]) & 0xff], xKey[17] uses xKey[16] and xKey[1], and so on
        // up to xKey[127].
        if (len < 128)
        {
            int index = 0;
            int x = xKey[len - 1];

            do
            {
                x = T[(x + xKey[index++]) & 0xff] & 0xff;
                xKey[len++] = x;
            }
            while (len < 128);
        }

        // reduce the key to its effective length
        len = (keyLen + 7) >> 3;

        // The last len bytes form the effective key and T3 is the index of its first byte: keyLen
        // 40 gives len 5 and T3 123. keyLen must be 1 to 1024 for T3 to stay within 0 to 127.
        int T3 = 128 - len;

        // The mask keeps only keyLen mod 8 bits of a partial byte, or all eight bits when keyLen
        // is a multiple of 8. For keyLen 42, -42 & 7 = 6 and 255 >> 6 = 3, so two bits of xKey[T3]
        // survive.
        int x = T[(255 >> (-keyLen & 7)) & xKey[T3]] & 0xff;
        xKey[T3] = x;

        // Rewrites every byte below T3, from the top down, using the byte just written and the
        // byte len places above it, so the bytes from 0 to T3 all depend on the reduced key.
        for (int i = T3 - 1; i >= 0; i--)
        {
            x = T[x ^ xKey[i + len]] & 0xff;
            xKey[i] = x;
        }

        // pack the bytes into 16 bit words
        int[] EK = new int[64];

        for (int i = 0; i != EK.length; i++)
        {
            // Bytes are packed as little-endian pairs: xKey[0] = 0x34 and xKey[1] = 0x12 give
            // EK[0] = 0x1234, and 128 bytes fill all 64 words.
            EK[i] = xKey[2 * i] + (xKey[2 * i + 1] << 8);
        }

        return EK;
    }


    /**
     * Rotates the low 16 bits of int32 left by shift, which is 1 to 15 in this class. The left
     * shift is not masked, so bits above 15 can remain: 0x8001 rotated by 1 gives 0x10003, and its
     * low 16 bits, 0x0003, are the rotation; callers mask or truncate later.
     */
    private int rotateLeft16(int int32, int shift)
    {
        int int16 = int32 & 0xffff;
        return int16 >> (16 - shift) | int16 << shift;
    }


    /**
     * Direction is stored before the parameter type is checked, so an unsupported type still
     * changes forEncryption while an earlier kt stays in place. RC2Parameters give their own
     * effective bit length; a plain KeyParameter uses the full key, such as 128 bits for 16 bytes.
     */
    @Override
    public void init(boolean forEncryption, CipherParameters params)
    {
        this.forEncryption = forEncryption;

        if (params instanceof RC2Parameters) {
            RC2Parameters param = (RC2Parameters)params;

            // Key schedule
            kt = expandKey(param.getKey(), param.getBitLength());

        } else if (params instanceof KeyParameter)
        {
            byte[] key = ((KeyParameter)params).getKey();

            // Key schedule
            kt = expandKey(key, key.length * 8);
        } else {
            // decode the message for unsupported parameters
            short first = (short) (KeyProviderD.nextLong() ^ 0xffffe447);
            short second = (short) (KeyProviderD.nextLong() ^ 0xffffc26d);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            // Each code point goes through its CharTransform and is shifted by second minus first
            // minus its position, so the shift changes along the text; the parameter class name is
            // appended to the message.
            while (cursor.hasNext()) {
                int codePoint = cursor.nextCodePoint();
                CharTransform transform = CharTransform.of(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (first + count) + second);
                count++;
            }
            throw new IllegalArgumentException(new String(codes, 0, count) + params.getClass().getName());
        }
    }

    /**
     * Nothing to clear: kt and forEncryption are the only state, and they stay valid across blocks
     * until the next init.
     */
    @Override
    public void reset()
    {
    }

    @Override
    public String getAlgorithmName()
    {
        return StringDecoder.Extract(
                "",
                (short) (SeedKeys.nextInt() ^ 25829),
                (short) (SeedKeys.nextInt() ^ 23000));
    }

    @Override
    public int getBlockSize()
    {
        return BLOCK_SIZE;
    }

    /**
     * Checks run in order before any byte is written: key schedule present, input room, then
     * output room. For example, inOff 8 with a 15-byte input fails because 16 > 15. All eight
     * input bytes are read into locals before output is written, so in and out may overlap.
     */
    @Override
    public final int processBlock(byte[] in, int inOff, byte[] out, int outOff)
    {
        if (kt == null)
        {
            throw new IllegalStateException(StringDecoder.Portion(
                    "",
                    (short) (KeySourceD.next() ^ -22323)));
        }

        if ((inOff + 8) > in.length)
        {
            throw new DataLengthException(StringDecoder.Section(
                    "",
                    (short) (KeySourceD.next() ^ 0xffffa034)));
        }

        if ((outOff + 8) > out.length)
        {
            // decode the message for a too short output buffer
            short first = (short) (KeyProvider.nextInt() ^ 3528);
            short second = (short) (KeyProvider.nextInt() ^ 14680);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int count = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.nextCodePoint();
                CharTransform transform = CharTransform.of(codePoint);
                codes[count] = transform.fromValue(first + count + transform.toValue(codePoint) - second);
                count++;
            }
            throw new DataLengthException(new String(codes, 0, count));
        }

        if (forEncryption)
        {
            encryptBlock(in, inOff, out, outOff);
        }
        else
        {
            decryptBlock(in, inOff, out, outOff);
        }

        // Each call handles exactly one block, 8 bytes.
        return BLOCK_SIZE;
    }
}
