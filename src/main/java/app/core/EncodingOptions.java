package app.core;

/**
 * Base of the asymmetric key parameters: says whether the key is the private half.
 */
public class EncodingOptions
    implements CipherParams
{
    private final boolean privateKey;

    public EncodingOptions(boolean privateKey)
    {
        this.privateKey = privateKey;
    }

    public boolean isEmpty()
    {
        return privateKey;
    }
}
