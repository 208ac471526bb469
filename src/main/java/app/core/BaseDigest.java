/*
 * Hashes a byte stream in 128-byte blocks of sixteen 64-bit words. update packs bytes big-endian
 * into words, and each full set of sixteen runs the 80-round compression. finish pads the message
 * and processes the final block or blocks. The byte count is split across byteCount1 and
 * byteCount2 so the 128-bit bit length can be formed without overflow. The chaining values h1..h8
 * are protected: the compression adds into them, reset does not touch them, and finish leaves the
 * result in them rather than writing any output.
 */
package app.core;

/**
 * Base of the 64-bit-word digests (SHA-384/512): buffers input into 64-bit words, pads the last 128-byte block
 * with the 128-bit bit length and runs the 80-round compression over the chaining values h1..h8.
 */
public abstract class BaseDigest
    implements Digest3
{
    /**
     * Block size in bytes, reported by getByteLength; the block itself is tracked as 16 words in
     * W, not by this value.
     */
    private static final int BYTE_LENGTH = 128;

    /**
     * Round constants: processBlock adds K[t] in round t, so the table needs exactly 80 entries.
     */
    static final long[] K = {
        0x428a2f98d728ae22L, 0x7137449123ef65cdL, 0xb5c0fbcfec4d3b2fL, 0xe9b5dba58189dbbcL,
        0x3956c25bf348b538L, 0x59f111f1b605d019L, 0x923f82a4af194f9bL, 0xab1c5ed5da6d8118L,
        0xd807aa98a3030242L, 0x12835b0145706fbeL, 0x243185be4ee4b28cL, 0x550c7dc3d5ffb4e2L,
        0x72be5d74f27b896fL, 0x80deb1fe3b1696b1L, 0x9bdc06a725c71235L, 0xc19bf174cf692694L,
        0xe49b69c19ef14ad2L, 0xefbe4786384f25e3L, 0x0fc19dc68b8cd5b5L, 0x240ca1cc77ac9c65L,
        0x2de92c6f592b0275L, 0x4a7484aa6ea6e483L, 0x5cb0a9dcbd41fbd4L, 0x76f988da831153b5L,
        0x983e5152ee66dfabL, 0xa831c66d2db43210L, 0xb00327c898fb213fL, 0xbf597fc7beef0ee4L,
        0xc6e00bf33da88fc2L, 0xd5a79147930aa725L, 0x06ca6351e003826fL, 0x142929670a0e6e70L,
        0x27b70a8546d22ffcL, 0x2e1b21385c26c926L, 0x4d2c6dfc5ac42aedL, 0x53380d139d95b3dfL,
        0x650a73548baf63deL, 0x766a0abb3c77b2a8L, 0x81c2c92e47edaee6L, 0x92722c851482353bL,
        0xa2bfe8a14cf10364L, 0xa81a664bbc423001L, 0xc24b8b70d0f89791L, 0xc76c51a30654be30L,
        0xd192e819d6ef5218L, 0xd69906245565a910L, 0xf40e35855771202aL, 0x106aa07032bbd1b8L,
        0x19a4c116b8d2d0c8L, 0x1e376c085141ab53L, 0x2748774cdf8eeb99L, 0x34b0bcb5e19b48a8L,
        0x391c0cb3c5c95a63L, 0x4ed8aa4ae3418acbL, 0x5b9cca4f7763e373L, 0x682e6ff3d6b2b8a3L,
        0x748f82ee5defb2fcL, 0x78a5636f43172f60L, 0x84c87814a1f0ab72L, 0x8cc702081a6439ecL,
        0x90befffa23631e28L, 0xa4506cebde82bde9L, 0xbef9a3f7b2c67915L, 0xc67178f2e372532bL,
        0xca273eceea26619cL, 0xd186b8c721c0c207L, 0xeada7dd6cde0eb1eL, 0xf57d4f7fee6ed178L,
        0x06f067aa72176fbaL, 0x0a637dc5a2c898a6L, 0x113f9804bef90daeL, 0x1b710b35131c471bL,
        0x28db77f523047d84L, 0x32caab7b40c72493L, 0x3c9ebe0a15c9bebcL, 0x431d67c49c100d4cL,
        0x4cc5d4becb3e42b6L, 0x597f299cfc657e2aL, 0x5fcb6fab3ad6faecL, 0x6c44198c4a475817L
    };

    /**
     * Bytes of the word being assembled; xBufOff counts how many are filled, which is 0 to 7
     * between calls.
     */
    private final byte[] xBuf = new byte[8];
    private int xBufOff;

    /**
     * Total bytes hashed; adjustByteCounts moves everything above the low 61 bits of byteCount1
     * into byteCount2, so byteCount1 << 3 loses no bits.
     */
    private long byteCount1;
    private long byteCount2;

    protected long h1, h2, h3, h4, h5, h6, h7, h8;

    /**
     * Message schedule: slots 0..15 take the block's words and slots 16..79 are derived in
     * processBlock; wOff is the next free slot among the first 16.
     */
    private final long[] W = new long[80];
    private int wOff;

    protected BaseDigest()
    {
        reset();
    }

    /**
     * Copies every piece of state, including a partly filled word and block, so the copy can carry
     * on or be finished without changing the original.
     */
    protected BaseDigest(BaseDigest t)
    {
        System.arraycopy(t.xBuf, 0, xBuf, 0, t.xBuf.length);
        xBufOff = t.xBufOff;
        byteCount1 = t.byteCount1;
        byteCount2 = t.byteCount2;
        h1 = t.h1;
        h2 = t.h2;
        h3 = t.h3;
        h4 = t.h4;
        h5 = t.h5;
        h6 = t.h6;
        h7 = t.h7;
        h8 = t.h8;
        System.arraycopy(t.W, 0, W, 0, t.W.length);
        wOff = t.wOff;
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
        byteCount1++;
    }

    @Override
    public void update(byte[] in, int inOff, int len)
    {
        // Completes a partly filled word one byte at a time first, so the word loop below only
        // starts on a word boundary.
        while (xBufOff != 0 && len > 0)
        {
            update(in[inOff++]);
            len--;
        }
        // Whole words go straight from the input into W; the count is raised here because
        // update(byte) is bypassed.
        while (len >= xBuf.length)
        {
            processWord(in, inOff);
            inOff += xBuf.length;
            len -= xBuf.length;
            byteCount1 += xBuf.length;
        }
        while (len > 0)
        {
            update(in[inOff++]);
            len--;
        }
    }

    public void finish()
    {
        adjustByteCounts();

        // The bit length is captured before padding, since the padding bytes below also pass
        // through update and raise byteCount1. byteCount2 is already the high word: byteCount1 =
        // 2^61 folds into byteCount2 = 1 and byteCount1 = 0, which is 2^64 bits.
        long lowBitLength = byteCount1 << 3;
        long hiBitLength = byteCount2;

        // One 0x80 byte marks the end of the message, then zero bytes fill out the current word.
        update((byte)128);
        while (xBufOff != 0)
        {
            update((byte)0);
        }

        // The two length words need slots 14 and 15. If padding has already reached slot 15, the
        // block is processed with its remaining slot still zero, and the lengths go in a fresh
        // block. Example: 111 message bytes leave wOff at 14 after the marker word and fit; 112
        // bytes push wOff to 15 and cost an extra block.
        if (wOff > 14)
        {
            processBlock();
        }
        W[14] = hiBitLength;
        W[15] = lowBitLength;
        processBlock();
    }

    @Override
    public void reset()
    {
        // Clears the counters, the partial word and the schedule; the chaining values h1..h8 are
        // left as they are.
        byteCount1 = 0;
        byteCount2 = 0;
        xBufOff = 0;
        for (int i = 0; i < xBuf.length; i++)
        {
            xBuf[i] = 0;
        }
        wOff = 0;
        for (int i = 0; i != W.length; i++)
        {
            W[i] = 0;
        }
    }

    public int getByteLength()
    {
        return BYTE_LENGTH;
    }

    private void processWord(byte[] in, int inOff)
    {
        // Each byte is masked with 0xffL so sign extension cannot spill into higher bits; the two
        // 32-bit halves then form a big-endian 64-bit word.
        long hi = ((in[inOff] & 0xffL) << 24) | ((in[inOff + 1] & 0xffL) << 16) | ((in[inOff + 2] & 0xffL) << 8) | (in[inOff + 3] & 0xffL);
        long lo = ((in[inOff + 4] & 0xffL) << 24) | ((in[inOff + 5] & 0xffL) << 16) | ((in[inOff + 6] & 0xffL) << 8) | (in[inOff + 7] & 0xffL);
        W[wOff] = (hi << 32) | lo;
        if (++wOff == 16)
        {
            processBlock();
        }
    }

    private void adjustByteCounts()
    {
        if (byteCount1 > 0x1fffffffffffffffL)
        {
            byteCount2 += (byteCount1 >>> 61);
            byteCount1 &= 0x1fffffffffffffffL;
        }
    }

    private void processBlock()
    {
        // Called once per block, so byteCount1 is folded into byteCount2 long before it could
        // overflow.
        adjustByteCounts();

        // Expands the 16 block words to 80, each built from four earlier ones.
        for (int t = 16; t < 80; t++)
        {
            W[t] = sigma1(W[t - 2]) + W[t - 7] + sigma0(W[t - 15]) + W[t - 16];
        }

        long a = h1, b = h2, c = h3, d = h4, e = h5, f = h6, g = h7, h = h8;

        // Each round mixes one schedule word and one constant into the eight working values: t1
        // uses the choose function of e, f and g, and t2 uses the majority of a, b and c.
        for (int t = 0; t < 80; t++)
        {
            long t1 = h + sum1(e) + ((e & f) ^ (~e & g)) + K[t] + W[t];
            long t2 = sum0(a) + ((a & b) ^ (a & c) ^ (b & c));
            h = g;
            g = f;
            f = e;
            e = d + t1;
            d = c;
            c = b;
            b = a;
            a = t1 + t2;
        }

        // Adds the round result into the chaining values rather than replacing them.
        h1 += a;
        h2 += b;
        h3 += c;
        h4 += d;
        h5 += e;
        h6 += f;
        h7 += g;
        h8 += h;

        // Clears the first 16 words so the unused slots of a partly filled final block in finish
        // read as zero.
        wOff = 0;
        for (int i = 0; i < 16; i++)
        {
            W[i] = 0;
        }
    }

    /**
     * The two sum functions only rotate; the two sigma functions replace their last rotation with
     * a logical shift and are used only in schedule expansion.
     */
    private static long sum0(long x)
    {
        return Long.rotateRight(x, 28) ^ Long.rotateRight(x, 34) ^ Long.rotateRight(x, 39);
    }

    private static long sum1(long x)
    {
        return Long.rotateRight(x, 14) ^ Long.rotateRight(x, 18) ^ Long.rotateRight(x, 41);
    }

    private static long sigma0(long x)
    {
        return Long.rotateRight(x, 1) ^ Long.rotateRight(x, 8) ^ (x >>> 7);
    }

    private static long sigma1(long x)
    {
        return Long.rotateRight(x, 19) ^ Long.rotateRight(x, 61) ^ (x >>> 6);
    }
}
