package app.core;

/**
 * A message digest: bytes in, a fixed-size hash out.
 */
public interface Digest3
{
    String getAlgorithmName();

    int getDigestSize();

    void update(byte in);

    void update(byte[] in, int inOff, int len);

    int doFinal(byte[] out, int outOff);

    void reset();
}
