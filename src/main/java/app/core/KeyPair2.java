package app.core;

/**
 * A generated asymmetric key pair: the public and the private key parameters.
 */
public class KeyPair2
{
    private EncodingOptions publicParam;
    private EncodingOptions privateParam;

    public KeyPair2(EncodingOptions publicParam, EncodingOptions privateParam)
    {
        this.publicParam = publicParam;
        this.privateParam = privateParam;
    }

    public EncodingOptions getPublic()
    {
        return publicParam;
    }

    public EncodingOptions getPrivate()
    {
        return privateParam;
    }
}
