package app.core;

/**
 * A block cipher engine keyed with CipherParams: one block in, one block out.
 */
public interface BlockEngine
{
    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    String getAlgorithmName();

    int getBlockSize();

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();
}
