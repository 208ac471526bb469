/*
 * Supplies HybridCipherBase with a HybridCipher that combines an AgreementEngine, a
 * DerivationFunction and a ModeWrapper, each over a new DefaultDigest.
 */
package app.core;

public class DefaultSerializerFactory
    extends HybridCipherBase
{
    public DefaultSerializerFactory()
    {
        super(new HybridCipher(new AgreementEngine(), new DerivationFunction(new DefaultDigest()), new ModeWrapper(new DefaultDigest())));
    }
}
