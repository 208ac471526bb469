/*
 * Binds certificate builders and signature verifiers to one JCA Provider. Each factory method
 * makes a fresh object, sets the stored provider on it, and then finishes it with the given public
 * key, certificate path or X.509 certificate. As a result, every builder and verifier handed out
 * is configured with that same provider.
 */
package app.core;

import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class ProviderPathValidator extends CertificateFactoryHelper {
    private final Provider provider;
    /**
     * config is passed to the superclass and is also exposed here as a public field.
     */
    public final TrustVerifierBuilder config;

    public ProviderPathValidator(TrustVerifierBuilder config, Provider provider) {
        super(config,
                null,
                null);
        this.config = config;
        this.provider = provider;
    }

    @Override
    public Certificate2 createBuilder() throws CryptoException2 {
        // A new builder on each call, so callers never share builder state.
        return new CertBuilder()
                .withProvider(provider)
                .build();
    }

    @Override
    public StreamWrapper createFromPublicKey(PublicKey key) throws CryptoException2 {
        // The provider is set before forPublicKey, which returns the finished StreamWrapper.
        return new SignatureVerifier2()
                .setProvider(provider)
                .forPublicKey(key);
    }

    @Override
    public StreamWrapper createFromCertificateChain(SecretKeyParams certPath) throws CryptoException2, CertificateException {
        return new SignatureVerifier2()
                .setProvider(provider)
                .forCertificate(certPath);
    }

    @Override
    public StreamWrapper createFromX509(X509Certificate x509) throws CryptoException2 {
        return new SignatureVerifier2()
                .setProvider(provider)
                .forX509Certificate(x509);
    }
}
