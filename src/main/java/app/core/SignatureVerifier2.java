/*
 * Builds signature-verification helpers from a public key or certificate. A SignatureEngineFactory
 * decides which security provider supplies the Signature objects. setProvider and setProviderName
 * replace that factory for every later lookup and return this for chaining. Each produced helper
 * receives this instance, and the static accessors let code holding an instance reach the private
 * factory and Signature setup.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class SignatureVerifier2 {
    /**
     * The factory uses the default provider source until one of the setters replaces it.
     */
    private SignatureEngineFactory engine = new SignatureEngineFactory(new DefaultProviderSource());

    /**
     * Any failure, including an unknown algorithm or an unusable key, yields null instead of an
     * exception, so callers must check the result.
     */
    private Signature initVerifier(final NamePattern algorithm, final PublicKey key) {
        try {
            final Signature signature = engine.getSignature(algorithm);
            signature.initVerify(key);
            return signature;
        } catch (Exception e) {
            return null;
        }
    }

    public static VerificationData openVerifier(SignatureVerifier2 signatureVerifier, NamePattern algorithm, PublicKey key) throws CryptoException2 {
        return signatureVerifier.openChecked(algorithm, key);
    }

    public static SignatureEngineFactory getEngine(SignatureVerifier2 signatureVerifier) {
        return signatureVerifier.engine;
    }

    /**
     * Unlike initVerifier, this path uses requireSignature and reports failures as
     * CryptoException2.
     */
    private VerificationData openChecked(NamePattern algorithm, PublicKey key) throws CryptoException2 {
        try {
            Signature signature = engine.requireSignature(algorithm);
            signature.initVerify(key);
            return new VerificationData(this, signature);
        } catch (GeneralSecurityException e) {
            short mask = (short) (KeyProvider.key() ^ 0x1b54);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.encode(codec.decode(ch) - (mask + mask + i));
                i++;
            }
            String prefix = new String(codes, 0, i);
            // The message is the built prefix followed by the original exception's text, and the
            // original is kept as the cause.
            CryptoException2 ex = new CryptoException2(prefix + e, e);
            throw ex;
        }
    }

    public static Signature createSignature(SignatureVerifier2 signatureVerifier, NamePattern algorithm, PublicKey key) {
        return signatureVerifier.initVerifier(algorithm, key);
    }

    public SignatureVerifier2 setProvider(Provider provider) {
        engine = new SignatureEngineFactory(new ProviderFactory2(provider));
        return this;
    }

    /**
     * The certificate is converted through the current factory and then handled like any
     * X509Certificate; a CertificateException from the conversion propagates unchanged.
     */
    public StreamWrapper forCertificate(SecretKeyParams certificate) throws CryptoException2, CertificateException {
        X509Certificate x509Certificate = engine.getCertificate(certificate);
        return forX509Certificate(x509Certificate);
    }

    public StreamWrapper forX509Certificate(X509Certificate certificate) throws CryptoException2 {
        EncodedCertificate2 encoded = null;
        try {
            // Encoding the certificate can fail, and that failure becomes a CryptoException2
            // carrying the original message.
            encoded = new EncodedCertificate2(certificate);
        } catch (CertificateEncodingException e) {
            short base = (short) (KeyProvider.key() ^ 0x25cd);
            short offset = (short) (KeyProvider.key() ^ 0x118);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.encode(codec.decode(ch) - (base + i) + offset);
                i++;
            }
            String message = new String(codes, 0, i) + e.getMessage();
            CryptoException2 ex = new CryptoException2(message, e);
            throw ex;
        }

        // encoded is non-null here because the catch block always throws.
        return new CertificateVerifier(this, encoded, certificate);
    }

    public StreamWrapper forPublicKey(PublicKey key) throws CryptoException2 {
        return new SignatureContentFactory(this, key);
    }

    public SignatureVerifier2 setProviderName(String providerName) {
        engine = new SignatureEngineFactory(new NamedProviderFactory(providerName));
        return this;
    }
}
