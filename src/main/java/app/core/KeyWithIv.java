/*
 * Pairs inner cipher parameters with a private copy of an IV, either a whole array or a slice of
 * one.
 */
package app.core;

public class KeyWithIv
    implements CipherParams
{
    private byte[] iv;
    private CipherParameters parameters;

    public KeyWithIv(CipherParameters parameters, byte[] iv)
    {
        this(parameters, iv, 0, iv.length);
    }

    public KeyWithIv(CipherParameters parameters, byte[] iv, int ivOff, int ivLen)
    {
        // The IV bytes are copied, while the parameters are kept by reference.
        this.iv = new byte[ivLen];
        this.parameters = parameters;
        System.arraycopy(iv, ivOff, this.iv, 0, ivLen);
    }

    public byte[] getIV()
    {
        // This returns the internal array, so a caller writing to it changes the stored IV.
        return iv;
    }

    public CipherParameters getParameters()
    {
        return parameters;
    }

    /**
     * Returns the same object as getParameters.
     */
    public CipherParameters getKeyParameter()
    {
        return parameters;
    }
}
