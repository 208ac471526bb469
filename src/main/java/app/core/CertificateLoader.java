/*
 * Parses an X.509 certificate from the encoded bytes of a SecretKeyParams, using a certificate
 * factory taken from a replaceable provider source. By default the factory comes from
 * CertificateFactoryProvider. setProvider and setProviderName swap in a source bound to a given
 * Provider instance or provider name. Both setters return this, so they can be chained before
 * parseCertificate.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateLoader {
    /**
     * The field initializer and the constructor set the same default. Whichever setter runs last
     * decides the source that parseCertificate uses.
     */
    private CertificateProvider provider = new CertificateFactoryProvider();

    public CertificateLoader() {
        this.provider = new CertificateFactoryProvider();
    }

    public CertificateLoader setProvider(final Provider provider) {
        this.provider = new ProviderInstanceSource(provider);
        return this;
    }

    public CertificateLoader setProviderName(final String s) {
        this.provider = new ProviderNameSource(s);
        return this;
    }

    public X509Certificate parseCertificate(final SecretKeyParams secretKeyParams) throws CertificateException {
        try {
            // The factory type string is decoded on every call. Decoder seeds come from two
            // KeyProviderD.nextValue calls, evaluated left to right. A CertificateException from
            // parsing is not caught here, so it reaches the caller unchanged.
            return (X509Certificate)this.provider.getCertificateFactory(StringDecoder.decodeType("", (short)(KeyProviderD.nextValue() ^ 0xFFFFF22A), (short)(KeyProviderD.nextValue() ^ 0xFFFFFA5F))).generateCertificate(new ByteArrayInputStream(secretKeyParams.getEncoded()));
        }
        catch (NoSuchProviderException ex) {
            // A failed provider lookup becomes a ProviderLoadException. Its message is a decoded
            // prefix followed by the cause's message, and the cause is kept.
            throw new ProviderLoadException(this, new StringBuilder().append(StringDecoder.decodeMessage("", (short)(SeedKeys.nextValue() ^ 0x3828))).append(ex.getMessage()).toString(), ex);
        }
        catch (IOException ex2) {
            // An IOException raised inside the try is rewrapped the same way, as a
            // CertificateIoException.
            throw new CertificateIoException(this, new StringBuilder().append(StringDecoder.decodeError("", (short)(KeySourceD.nextValue() ^ 0xFFFF8CB1), (short)(KeySourceD.nextValue() ^ 0xFFFFDC8B))).append(ex2.getMessage()).toString(), ex2);
        }
    }
}
