package app.core;

/**
 * A public-key block cipher: one block of input at a time.
 */
public interface AsymmetricCipher
{
    void init(boolean forEncryption, CipherParameters param);

    int getInputBlockSize();

    int getOutputBlockSize();

    byte[] processBlock(byte[] in, int inOff, int inLen);
}
