package app.core;

/**
 * A key wrapping algorithm (wraps and unwraps key bytes under a key-encryption key).
 */
public interface KeyWrapEngine
{
    void init(boolean forWrapping, CipherParams param);

    String getAlgorithmName();

    byte[] wrap(byte[] in, int inOff, int inLen);

    byte[] unwrap(byte[] in, int inOff, int inLen) throws StateException;
}
