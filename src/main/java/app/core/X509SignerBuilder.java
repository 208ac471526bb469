/*
 * Sets up a signer base from either a certificate or raw bytes with a public key, wrapping the key
 * in RsaKeyWrapper in both cases. The certificate constructor passes the certificate's encoded
 * form from CertificateEncoder. Both setProvider overloads forward to that wrapper and return
 * this, so calls can be chained.
 */
package app.core;

import java.security.Provider;
import java.security.PublicKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public class X509SignerBuilder
    extends SignerBuilderBase
{
    public X509SignerBuilder(X509Certificate certificate)
        throws CertificateEncodingException
    {
        super(new CertificateEncoder(certificate).getEncoded(), new RsaKeyWrapper(certificate.getPublicKey()));
    }

    public X509SignerBuilder(byte[] signature, PublicKey pubKey)
    {
        super(signature, new RsaKeyWrapper(pubKey));
    }

    public X509SignerBuilder setProvider(String providerName)
        throws CryptoException2
    {
        ((RsaKeyWrapper)keyWrapper).setProviderName(providerName);

        return this;
    }

    public X509SignerBuilder setProvider(Provider provider)
        throws CryptoException2
    {
        ((RsaKeyWrapper)keyWrapper).setProvider(provider);

        return this;
    }
}
