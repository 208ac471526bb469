package app.core;

public class RC5Engine
    implements BlockCipher
{
// specification words
    private static final int	WORD_BITS = 64;
    private static final long	P_MAGIC = -5196783011329398165L;
    private static final long	Q_MAGIC = -7046029254386353131L;
	private static final int	WORD_BYTES = WORD_BITS/8;
/**
 * the number of rounds to perform
 */
    private int			rounds = 12;
/**
 * the expanded key array
 */
    private long[]			sTable = null;
/**
 * our "processBlock" method relies on this!
 */
    private boolean encrypting;
/**
 * creates an RC5 engine.
 */
    public RC5Engine()
    {
    }

    /**
     * initialise a RC5-64 cipher.
     *
     * @param forEncryption whether or not we are for encryption.
     * @param params the parameters required to set up the cipher.
     * @exception IllegalArgumentException if the params argument is
     * inappropriate.
     */
    @Override
    public void init(
        boolean forEncryption,
        CipherParameters params)
    {
        if (!(params instanceof RC5Parameters))
        {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.unscramble("", (short)(SeedKeys.seed() ^ 0x71f9))).append(params.getClass().getName()).toString());   //$NON-NLS-1$
        }

        RC5Parameters p = (RC5Parameters)params;
        encrypting = forEncryption;
        rounds = p.getRounds();
        expandKey(p.getKey());
    }

    @Override
    public String getAlgorithmName()
    {
        return StringDecoder.decodeWithPair("", (short)(KeySourceD.seed() ^ 0xffff959b), (short)(KeySourceD.seed() ^ 0xfffffbdf));   //$NON-NLS-1$
    }

    @Override
    public int getBlockSize()
    {
        return 2*WORD_BYTES;
    }

    @Override
    public int processBlock(
        byte[]  in,
        int     inOff,
        byte[]  out,
        int     outOff)
    {
        if (encrypting)
        {
            return encryptBlock(in, inOff, out, outOff);
        }
        else
        {
            return decryptBlock(in, inOff, out, outOff);
        }
    }

    @Override
    public void reset()
    {
    }

    private long rotateLeft(
        long x,
        long y)
    {
        byte shift = (byte)(y & (WORD_BITS - 1));
        return ((x << shift) | (long)(x >>> (WORD_BITS - shift)));
    }

    /**
     * Rotate x right by (y mod WORD_BITS) bits.
     */
    private long rotateRight(
        long x,
        long y)
    {
        byte shift = (byte)(y & (WORD_BITS - 1));
        return  ((long)(x >>> shift) | (x << (WORD_BITS - shift)));
    }

    /**
     * Perform a 8 byte ByteArray to 1 word unsigned conversion.
     */
    private long readLong(
        byte[] src,
        int    srcOff)
    {
        long    word;
        word = 0;
        for (int i2=(WORD_BYTES-1);i2>=0;i2--)
        {
			word <<= (WORD_BYTES);
			word += (src[i2+srcOff] & 0xffL);
        }
        return word;
    }

    /**
     * Perform a 1 word to 8 byte ByteArray unsigned conversion.
     */
    private void writeLong(
        long src,
        byte[] dst,
        int    dstOff)
    {
        for (int i2=0;i2<WORD_BYTES;i2++)
        {
            dst[i2+dstOff] = (byte)src;
            src >>>= (WORD_BYTES);
        }
    }

    /**
     * Expand a user-supplied key into the W2*(rounds + 1)
     * word encryption key array S[] = S0, S1, K, K, ... S_t-1
     */
    private void expandKey(
        byte[] key)
    {
        /*
         * Step 1: Create work arrays and copy key. Pad key length
         * to multiple of wordsize with zeroes. Fill any unused space
         * at end of key array S[] with a fixed value
         */
        long[]	c = new long[(key.length+WORD_BYTES-1)/WORD_BYTES];

        for (int i2=0; i2!=key.length; i2++)
        {
            c[i2/WORD_BYTES] += (key[i2]&0xffl) << (8*(i2%WORD_BYTES));
        }

        /*
         * Step 2: Initialize S to a fixed pseudorandom pattern using
         * the magic constants.
         */
        sTable = new long[2*(rounds+1)];
        sTable[0] = P_MAGIC;
        for (int i2=1;i2<sTable.length;i2++)
        {
            sTable[i2] = (sTable[i2-1] + Q_MAGIC);
        }

        /*
         * Step 3: Mix secret user key into the pseudorandom expanded
         * key array.
         */
        long	a = 0, b = 0;
        int	i2 = 0, j = 0;

        int k = 3*((c.length > sTable.length) ? c.length : sTable.length);

        for (; k!=0; k--)
        {
            a = sTable[i2] = rotateLeft(sTable[i2]+a+b,3);
            b = c[j] = rotateLeft(c[j]+a+b,a+b);
            i2 = (i2+1) % sTable.length;
            j = (j+1) % c.length;
        }
    }

    private int encryptBlock(
        byte[]	in,
        int     inOff,
        byte[]  out,
        int     outOff)
    {
        long A = readLong(in, inOff) + sTable[0];
        long B = readLong(in, inOff + WORD_BYTES) + sTable[1];

        for (int i2=1;i2<=rounds;i2++)
        {
            A = rotateLeft((A ^ B), B) + sTable[2*i2];
            B = rotateLeft((B ^ A), A) + sTable[2*i2+1];
        }
        writeLong(A, out, outOff);
        writeLong(B, out, outOff + WORD_BYTES);
        return 2*WORD_BYTES;
    }

    private int decryptBlock(
        byte[]	in,
        int     inOff,
        byte[]  out,
        int     outOff)
    {
        long A = readLong(in, inOff);
        long B = readLong(in, inOff + WORD_BYTES);

        for (int i2=rounds;i2>=1;i2--)
        {
            B = rotateRight((B - sTable[2*i2+1]), A) ^ A;
            A = rotateRight((A - sTable[2*i2]), B) ^ B;
        }
        writeLong(A - sTable[0], out, outOff);
        writeLong(B - sTable[1], out, outOff + WORD_BYTES);
        return 2*WORD_BYTES;
    }
}
