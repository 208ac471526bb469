package app.core;

import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

/**
 * Builder for trust verifiers.
 */
public class TrustVerifierBuilder
{
    private VerifierHelper builder;

    /**
     * Base constructor.
     */
    public TrustVerifierBuilder()
    {
        this.builder = new VerifierHelper(this, null);
    }

    /**
     * Create a trust verifier for the passed in certificate.
     *
     * @param trustedCert  the certificate we are to accept signatures for.
     * @return  a verifier for the passed in certificate.
     * @throws VerifierCreationException if the verifier can't be created
     */
    public TrustVerifier withCertificate(X509Certificate trustedCert)
        throws VerifierCreationException
    {
        return new TrustVerifier(builder.fromCertificate(trustedCert), builder.getAlgorithmFinder());
    }

    /**
     * Create a trust verifier for the passed in certification path.
     *
     * @param trustedCertPath the certification path we are to accept signatures for.
     * @return TrustVerifier
     */
    public TrustVerifier withCertificatePath(
            SecretKeyParams trustedCertPath)
        throws VerifierCreationException, CertificateException
    {
        return new TrustVerifier(builder.fromCertificatePath(trustedCertPath), builder.getAlgorithmFinder());
    }

    /**
     * Create a trust verifier for the passed in public key.
     *
     * @param  key  the public key we are to accept signatures for.
     * @return a verifier for the passed in key.
     * @throws VerifierCreationException if the verifier can't be created
     */
    public TrustVerifier withPublicKey(PublicKey key)
        throws VerifierCreationException
    {
        return new TrustVerifier(builder.fromPublicKey(key), builder.getAlgorithmFinder());
    }

    /**
     * Set the provide to be used when building trust verifiers.
     *
     * @param provider  the provider to use.
     * @return this builder object.
     */
    public TrustVerifierBuilder withProvider(Provider provider)
    {
        builder = new ProviderVerifierHelper(this, provider);

        return this;
    }

    /**
     * Set the provide name to be used when building trust verifiers.
     *
     * @param providerName  the name of the provider to use.
     * @return this builder object.
     */
    public TrustVerifierBuilder withProviderName(String providerName)
    {
        builder = new NamedProviderVerifierHelper(this, providerName);

        return this;
    }
}
