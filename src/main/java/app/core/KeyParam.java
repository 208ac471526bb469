package app.core;

/**
 * Key bytes (an S-box or a key) carried together with optional inner parameters.
 */
public class KeyParam
    implements CipherParams
{
    private CipherParameters parameters;
    private byte[] key;

    public KeyParam(CipherParameters parameters, byte[] key)
    {
        this.parameters = parameters;
        this.key = key;
    }

    public CipherParameters getParameters()
    {
        return parameters;
    }

    public byte[] getKey()
    {
        return key;
    }
}
