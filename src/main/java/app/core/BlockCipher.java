/*
 * The block cipher contract BufferedCipher relies on: init with a direction and key, then
 * processBlock transforms one getBlockSize block and returns the bytes it wrote.
 */
package app.core;

public interface BlockCipher
{
    void init(boolean forEncryption, CipherParameters params) throws IllegalArgumentException;

    String getAlgorithmName();

    int getBlockSize();

    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    void reset();
}
