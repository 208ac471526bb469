package app.core;

import java.security.PrivateKey;
import java.security.Provider;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/**
 * Collects signing options and creates signers from them.
 */
public class CmsSignerBuilder
{
    private AbstractKeyInfo provider;
    private boolean includeCertificates;
    private AlgorithmSpec signatureAlgorithm;
    private AlgorithmSpec digestAlgorithm;

    public CmsSignerBuilder()
            throws CryptoException2
    {
        provider = new AbstractKeyInfo(this, null, null);
    }

    private CmsSigner buildSigner()
            throws CryptoException2
    {
        CmsSigner result = new CmsSigner(provider.getSignerConfig());
        
        result.setIncludeCertificates(includeCertificates);
        result.setSignatureAlgorithm(signatureAlgorithm);
        result.setDigestAlgorithm(digestAlgorithm);

        return result;
    }

    /**
     * Builds a signer and signs with the given key.
     *
     * @param a_privateKey the key to be used in generating the signature.
     * @param a_sigParameters the bytes passed to the signer.
     */
    public SignatureResult sign(String a_provider, PrivateKey a_privateKey, byte[] a_sigParameters)
            throws CryptoException2, CertificateEncodingException
    {
        Credentials key = provider.createOptions(a_provider, a_privateKey);

        return buildSigner().sign(key, a_sigParameters);
    }

    /**
     * Builds a signer and signs with the given key and certificate.
     *
     * @param a_privateKey the key to be used in generating the signature.
     * @param a_ourCertificate our Certificate.
     */
    public SignatureResult signWithCertificate(String a_provider, PrivateKey a_privateKey,
            X509Certificate a_ourCertificate)
            throws CryptoException2, CertificateEncodingException
    {
        Credentials key = provider.createOptions(a_provider, a_privateKey);

        return buildSigner().signWithCertificate(key, new EncodedCertificate2(a_ourCertificate));
    }

    /**
     * Sets whether certificates are included. The default is <code>false</code>.
     *
     * @param a_flag <code>true</code> to include them, <code>false</code> otherwise.
     */
    public CmsSignerBuilder setIncludeCertificates(boolean a_flag)
    {
        includeCertificates = a_flag;
        return this;
    }

    /**
     * Sets the signature algorithm.
     *
     * @param a_algorithm the algorithm used to generate the signature.
     */
    public CmsSignerBuilder setSignatureAlgorithm(AlgorithmSpec a_algorithm)
    {
        signatureAlgorithm = a_algorithm;
        return this;
    }

    /**
     * Sets the signature algorithm from the given store.
     */
    public CmsSignerBuilder setContentSigner(CertificateStore a_store)
    {
        signatureAlgorithm = new HeaderMapBuilder(a_store);
        return this;
    }

    /**
     * Sets the digest algorithm.
     *
     * @param a_digestAlgorithm the digest algorithm to use.
     */
    public CmsSignerBuilder setDigestAlgorithm(AlgorithmSpec a_digestAlgorithm)
    {
        digestAlgorithm = a_digestAlgorithm;
        return this;
    }

    public CmsSignerBuilder setProvider(Provider a_provider)
            throws CryptoException2
    {
        provider = new ProviderKeyInfo(this, a_provider);
        return this;
    }

    public CmsSignerBuilder setProviderName(String a_providerName)
            throws CryptoException2
    {
        provider = new SignerBuilder(this, a_providerName);
        return this;
    }
}
