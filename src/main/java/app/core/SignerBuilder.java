package app.core;

import java.security.PrivateKey;

/**
 * Holds a store together with an alias for building requests and certificates.
 */
public class SignerBuilder
    extends AbstractKeyInfo
{
    public final CmsSignerBuilder     store;
    private final String  alias;

    /**
     * Create a SignerBuilder for the given store and alias.
     *
     * @param store the store.
     * @param alias the alias to use.
     */
    public SignerBuilder(CmsSignerBuilder store, String alias)
    {
        super(store, null);

        this.store = store;
        this.alias = alias;
    }

    @Override
    public RequestOptions buildRequest(String algorithm, PrivateKey privateKey)
        throws CryptoException2
    {
        return new SignatureBuilder(algorithm)
            .withAlias(alias)
            .withKey(privateKey);
    }

    @Override
    public Certificate2 buildCertificate()
        throws CryptoException2
    {
        return new CertBuilder()
            .setAlias(alias)
            .build();
    }
}
