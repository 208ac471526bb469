/*
 * Declares an authenticated-cipher contract: an implementation is set up for one direction with
 * CipherParams, fed single bytes or array ranges, finished by doFinal, then asked for its MAC and
 * output sizes.
 */
package app.core;

public interface AeadCipher
{
    void init(boolean forEncryption, CipherParams params) throws IllegalArgumentException;

    int processByte(byte in, byte[] out, int outOff) throws InputLengthException;

    BlockEngine getParameters();

    String getAlgorithmName();

    int getOutputSize(int len);

    int getUpdateOutputSize(int len);

    void reset();

    int doFinal(byte[] out, int outOff)
            throws IllegalStateException, StateException;

    int processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
            throws InputLengthException;

    byte[] getMac();
}
