package app.core;

/**
 * A message digest fed byte by byte or in runs, with its internal block length (for HMAC).
 */
public interface Digest2
{
    String getAlgorithmName();

    int getDigestSize();

    int getByteLength();

    void updateByte(byte in);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
