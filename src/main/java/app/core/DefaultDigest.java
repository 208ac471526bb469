/*
 * Hashes bytes with SHA-1 through the hooks AbstractDigest declares: processWord packs each 4-byte
 * word into x and compresses a block after 16 words, and processLength puts the 64-bit bit count
 * into words 14 and 15. The state lives in h1 to h5, and processBlock folds each 16-word block
 * into it. doFinal writes the five state words big-endian, 20 bytes in all, and then resets, so
 * one instance can hash one message after another.
 */
package app.core;

/**
 * SHA-1 (FIPS 180-4): 160-bit digest over 64-byte blocks, 80 rounds.
 */
public class DefaultDigest
    extends AbstractDigest
{
    private static final int DIGEST_LENGTH = 20;

    private int h1, h2, h3, h4, h5;

    private final int[] x = new int[80];
    private int xOff;

    public DefaultDigest()
    {
        reset();
    }

    /**
     * Copies every field, the partly filled word buffer included, so the copy can go on with the
     * same hash on its own.
     */
    public DefaultDigest(DefaultDigest t)
    {
        super(t);
        h1 = t.h1;
        h2 = t.h2;
        h3 = t.h3;
        h4 = t.h4;
        h5 = t.h5;
        System.arraycopy(t.x, 0, x, 0, t.x.length);
        xOff = t.xOff;
    }

    @Override
    public String getAlgorithmName()
    {
        return "SHA-1";
    }

    @Override
    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }

    @Override
    protected void processWord(byte[] in, int inOff)
    {
        // Packs four bytes big-endian; the first byte needs no mask, because shifting left by 24
        // pushes its sign-extended bits out of the int.
        x[xOff] = (in[inOff] << 24) | ((in[inOff + 1] & 0xff) << 16) | ((in[inOff + 2] & 0xff) << 8) | (in[inOff + 3] & 0xff);
        if (++xOff == 16)
        {
            processBlock();
        }
    }

    @Override
    protected void processLength(long bitLength)
    {
        // The length needs words 14 and 15; when word 14 is already used (xOff is 15), that block
        // is compressed first and the length goes into the freshly zeroed next one.
        if (xOff > 14)
        {
            processBlock();
        }
        x[14] = (int)(bitLength >>> 32);
        x[15] = (int)bitLength;
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        finish();
        BytePacker.writeIntBigEndian(h1, out, outOff);
        BytePacker.writeIntBigEndian(h2, out, outOff + 4);
        BytePacker.writeIntBigEndian(h3, out, outOff + 8);
        BytePacker.writeIntBigEndian(h4, out, outOff + 12);
        BytePacker.writeIntBigEndian(h5, out, outOff + 16);
        // Restores the initial state, so the next update begins a new hash.
        reset();
        return DIGEST_LENGTH;
    }

    @Override
    public void reset()
    {
        super.reset();
        h1 = 0x67452301;
        h2 = 0xefcdab89;
        h3 = 0x98badcfe;
        h4 = 0x10325476;
        h5 = 0xc3d2e1f0;
        xOff = 0;
        for (int i = 0; i != x.length; i++)
        {
            x[i] = 0;
        }
    }

    @Override
    protected void processBlock()
    {
        // Expands the 16 input words to 80: each new word is the XOR of the words 3, 8, 14 and 16
        // places back, rotated left by one.
        for (int i = 16; i < 80; i++)
        {
            x[i] = Integer.rotateLeft(x[i - 3] ^ x[i - 8] ^ x[i - 14] ^ x[i - 16], 1);
        }

        int a = h1, b = h2, c = h3, d = h4, e = h5;
        for (int i = 0; i < 80; i++)
        {
            int f;
            int k;
            // Rounds 0-19 pick c or d by the bits of b, rounds 40-59 take the majority of b, c and
            // d, and rounds 20-39 and 60-79 use their XOR; each group has its own constant.
            if (i < 20)
            {
                f = (b & c) | (~b & d);
                k = 0x5a827999;
            }
            else if (i < 40)
            {
                f = b ^ c ^ d;
                k = 0x6ed9eba1;
            }
            else if (i < 60)
            {
                f = (b & c) | (b & d) | (c & d);
                k = 0x8f1bbcdc;
            }
            else
            {
                f = b ^ c ^ d;
                k = 0xca62c1d6;
            }
            int t = Integer.rotateLeft(a, 5) + f + e + k + x[i];
            e = d;
            d = c;
            c = Integer.rotateLeft(b, 30);
            b = a;
            a = t;
        }

        // Adds the result of the block into the running state; int addition wraps modulo 2^32.
        h1 += a;
        h2 += b;
        h3 += c;
        h4 += d;
        h5 += e;

        // Clears only the 16 input words, so a short final block starts from zeros; words 16-79
        // are rewritten by the next expansion.
        xOff = 0;
        for (int i = 0; i < 16; i++)
        {
            x[i] = 0;
        }
    }
}
