/*
 * Creates a signer with a fixed name, a new SecretStore and null.
 */
package app.core;

public class DefaultCodec4
    extends AbstractSigner
{
    public DefaultCodec4()
    {
        super(StringDecoder.decode("FEGL", (short) (SeedKeys.nextSeed() ^ 0x2c8f)), new SecretStore(), null);
    }
}
