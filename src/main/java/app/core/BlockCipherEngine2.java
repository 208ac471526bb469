package app.core;

/**
 * A stream cipher: enciphers byte by byte with a keystream.
 */
public interface BlockCipherEngine2
{
    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    String getAlgorithmName();

    byte returnByte(byte in);

    void processBytes(byte[] in, int inOff, int len, byte[] out, int outOff) throws DataLengthException;

    void reset();
}
