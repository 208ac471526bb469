/*
 * Computes a 28-byte digest with the SHA-256 compression function. processWord gathers big-endian
 * 32-bit words into the first sixteen schedule slots and compresses each full block. processLength
 * places the 64-bit bit count in words 14 and 15, and doFinal writes out seven of the eight
 * chaining words. The inherited AbstractDigest drives these hooks through finish, and reset
 * restores the starting chaining values.
 */
package app.core;

public class Sha256Digest
    extends AbstractDigest
{
    /**
     * 28 bytes is seven 32-bit words, which is why doFinal writes h0 to h6 and leaves h7 out.
     */
    private static final int DIGEST_LENGTH = 28;

    /**
     * Round constants read by index 0 to 63 in processBlock, so the array needs at least 64
     * entries.
     */
    public static final int[] K =
        Sha256Digest2.ROUND_CONSTANTS;

    /**
     * Chaining state carried from block to block; each processBlock adds its result into it.
     */
    private int h0, h1, h2, h3, h4, h5, h6, h7;
    private int[] schedule = new int[64];
    /**
     * Number of words already in the current block, 0 to 15; reaching 16 triggers processBlock.
     */
    private int bufferOffset;

    /**
     * Standard constructor
     */
    public Sha256Digest()
    {
        reset();
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public Sha256Digest(Sha256Digest t)
    {
        super(t);
        
        h0 = t.h0;
        h1 = t.h1;
        h2 = t.h2;
        h3 = t.h3;
        h4 = t.h4;
        h5 = t.h5;
        h6 = t.h6;
        h7 = t.h7;

        // The whole schedule is copied, so a copy taken mid-block continues with the same partial
        // words.
        System.arraycopy(t.schedule, 0, schedule, 0, t.schedule.length);
        bufferOffset = t.bufferOffset;
    }

    /**
     * Each shift pair forms a rotation. For example, x >>> 17 | x << 15 rotates right by 17,
     * because 17 + 15 = 32. The last term is a plain shift with no wrap-around.
     */
    private int smallSigma1(int x)
    {
        return (x >>> 17 | x << 15) ^ (x >>> 19 | x << 13) ^ (x >>> 10);
    }

    private int bigSigma0(int x)
    {
        return (x >>> 2 | x << 30) ^ (x >>> 13 | x << 19) ^ (x >>> 22 | x << 10);
    }

    private int choose(int x, int y, int z)
    {
        return (x & y) ^ ((~x) & z);
    }

    private int smallSigma0(int x)
    {
        return (x >>> 7 | x << 25) ^ (x >>> 18 | x << 14) ^ (x >>> 3);
    }

    private int bigSigma1(int x)
    {
        return (x >>> 6 | x << 26) ^ (x >>> 11 | x << 21) ^ (x >>> 25 | x << 7);
    }

    private int majority(int x, int y, int z)
    {
        return (x & y) ^ (x & z) ^ (y & z);
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        finish();

        // Seven words at offsets 0 to 24, 4 bytes each, fill 28 bytes from outOff, so out needs
        // that much room.
        IntPacker.intToBigEndian(h0, out, outOff);
        IntPacker.intToBigEndian(h1, out, outOff + 4);
        IntPacker.intToBigEndian(h2, out, outOff + 8);
        IntPacker.intToBigEndian(h3, out, outOff + 12);
        IntPacker.intToBigEndian(h4, out, outOff + 16);
        IntPacker.intToBigEndian(h5, out, outOff + 20);
        IntPacker.intToBigEndian(h6, out, outOff + 24);

        // Resetting after output lets the same object hash the next message from scratch.
        reset();

        return DIGEST_LENGTH;
    }

    @Override
    public void processWord(byte[] in, int inOff)
    {
        // The first byte needs no mask because its sign bits are shifted past bit 31; byte 0x80
        // gives -128 << 24 = 0x80000000. The later bytes need & 0xff to stop sign extension
        // overwriting higher bits.
        int n = in[inOff] << 24;
        n |= (in[++inOff] & 0xff) << 16;
        n |= (in[++inOff] & 0xff) << 8;
        n |= (in[++inOff] & 0xff);
        schedule[bufferOffset] = n;

        if (++bufferOffset == 0x10)
        {
            processBlock();
        }
    }

    @Override
    public void processLength(long bitLength)
    {
        // Words 14 and 15 must be free for the length. With 15 words already used, the block is
        // compressed first and the length goes into the zeroed next block.
        if (bufferOffset > 14)
        {
            processBlock();
        }

        schedule[14] = (int)(bitLength >>> 32);
        schedule[15] = (int)(bitLength);
    }

    @Override
    public void processBlock()
    {
        //
        // expand 16 word block into 64 word blocks.
        //
        for (int t = 16; t <= 63; t++)
        {
            // Message expansion: each new word mixes four earlier ones, so word 16 uses words 14,
            // 9, 1 and 0. Int addition wraps, which gives the required modulo 2^32.
            schedule[t] = smallSigma1(schedule[t - 2]) + schedule[t - 7] + smallSigma0(schedule[t - 15]) + schedule[t - 16];
        }

        //
        // set up working variables.
        //
        int a = h0;
        int b = h1;
        int c = h2;
        int d = h3;
        int e = h4;
        int f = h5;
        int g = h6;
        int h = h7;

        // Each pass runs eight rounds and renames the working variables instead of moving values
        // between them, so after eight rounds the roles are back where they started. t counts 0 to
        // 63 overall.
        int t = 0;
        for(int i = 0; i < 8; i ++)
        {
            // t = 8 * i
            h += bigSigma1(e) + choose(e, f, g) + K[t] + schedule[t];
            d += h;
            h += bigSigma0(a) + majority(a, b, c);
            ++t;

            // t = 8 * i + 1
            g += bigSigma1(d) + choose(d, e, f) + K[t] + schedule[t];
            c += g;
            g += bigSigma0(h) + majority(h, a, b);
            ++t;

            // t = 8 * i + 2
            f += bigSigma1(c) + choose(c, d, e) + K[t] + schedule[t];
            b += f;
            f += bigSigma0(g) + majority(g, h, a);
            ++t;

            // t = 8 * i + 3
            e += bigSigma1(b) + choose(b, c, d) + K[t] + schedule[t];
            a += e;
            e += bigSigma0(f) + majority(f, g, h);
            ++t;

            // t = 8 * i + 4
            d += bigSigma1(a) + choose(a, b, c) + K[t] + schedule[t];
            h += d;
            d += bigSigma0(e) + majority(e, f, g);
            ++t;

            // t = 8 * i + 5
            c += bigSigma1(h) + choose(h, a, b) + K[t] + schedule[t];
            g += c;
            c += bigSigma0(d) + majority(d, e, f);
            ++t;

            // t = 8 * i + 6
            b += bigSigma1(g) + choose(g, h, a) + K[t] + schedule[t];
            f += b;
            b += bigSigma0(c) + majority(c, d, e);
            ++t;

            // t = 8 * i + 7
            a += bigSigma1(f) + choose(f, g, h) + K[t] + schedule[t];
            e += a;
            a += bigSigma0(b) + majority(b, c, d);
            ++t;
        }

        // Adding the block result into the chaining values links each block to the ones before it.
        h0 += a;
        h1 += b;
        h2 += c;
        h3 += d;
        h4 += e;
        h5 += f;
        h6 += g;
        h7 += h;

        //
        // reset the offset and clean out the word buffer.
        //
        bufferOffset = 0;
        // Zeroing the sixteen message words matters because processWord writes only the slots it
        // fills, and processLength leaves slots 0 to 13 untouched. A short last block must
        // therefore start from zeros.
        for (int i = 0; i < 16; i++)
        {
            schedule[i] = 0;
        }
    }

    @Override
    public void reset()
    {
        super.reset();

        // Starting chaining values; both the default constructor and doFinal come back through
        // here.
        h0 = -1056596264;
        h1 = 914150663;
        h2 = 812702999;
        h3 = -150054599;
        h4 = -4191439;
        h5 = 1750603025;
        h6 = 1694076839;
        h7 = -1090891868;

        bufferOffset = 0;
        // Clears all 64 slots, including the expanded words left from the last block.
        for (int i = 0; i != schedule.length; i++)
        {
            schedule[i] = 0;
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return StringCodec.decode("", (short) (KeySourceD.nextValue() ^ 0xffffcbe0),
                (short) (KeySourceD.nextValue() ^ 0xffffb375));
    }

    @Override
    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }
}
