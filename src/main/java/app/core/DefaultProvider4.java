/*
 * HybridProvider preset with a HybridCipher whose key derivation and mode wrapper each get their
 * own DefaultDigest.
 */
package app.core;

public class DefaultProvider4
    extends HybridProvider
{
    public DefaultProvider4()
    {
        super(new HybridCipher(new SecretStore(), new KeyDerivation(new DefaultDigest()), new ModeWrapper(new DefaultDigest())));
    }
}
