/*
 * Produces a 48-byte digest on top of BaseDigest, which holds eight 64-bit chaining words, h1 to
 * h8. reset loads starting values into all eight. doFinal finishes the message and writes only the
 * first six words, 6 × 8 = 48 bytes, then resets so the object can hash a new message.
 */
package app.core;

public class Digest384
    extends BaseDigest
{
    private static final int DIGEST_LENGTH = 48;

    public Digest384()
    {
    }

    /**
     * Copy constructor.  This will copy the state of the provided
     * message digest.
     */
    public Digest384(Digest384 t)
    {
        super(t);
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        // out must have 48 bytes free from outOff; each storeLong writes 8 bytes and advances the
        // offset.
        finish();

        Pack.storeLong(h1, out, outOff); outOff += 8;
        Pack.storeLong(h2, out, outOff); outOff += 8;
        Pack.storeLong(h3, out, outOff); outOff += 8;
        Pack.storeLong(h4, out, outOff); outOff += 8;
        Pack.storeLong(h5, out, outOff); outOff += 8;
        Pack.storeLong(h6, out, outOff);

        reset();

        return DIGEST_LENGTH;
    }

    /**
     * reset the chaining variables to the IV values.
     */
    @Override
    public void reset()
    {
        super.reset();

        // All eight words are seeded, even though only six reach the output, because each one
        // feeds the compression rounds.
        h1 = 0xcbbb9d5dc1059ed8L;
        h2 = 0x629a292a367cd507L;
        h3 = 0x9159015a3070dd17L;
        h4 = 0x152fecd8f70e5939L;
        h5 = 0x67332667ffc00b31L;
        h6 = 0x8eb44a8768581511L;
        h7 = 0xdb0c2e0d64f98fa7L;
        h8 = 0x47b5481dbefa4fa4L;
    }
    
    @Override
    public String getAlgorithmName()
    {
        return StringDecoder.decodeLabel("", (short)(KeyProviderD.seed() ^ 0xffffe2ec));   //$NON-NLS-1$
    }

    @Override
    public int getDigestSize()
    {
        return DIGEST_LENGTH;
    }
}
