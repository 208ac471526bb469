/*
 * StreamWrapper that opens signature-checking reader channels for one fixed public key. It takes
 * no part in caching: isCacheable returns false and getCachedEntry returns null.
 */
package app.core;

import java.security.PublicKey;
import java.security.Signature;

public class SignatureContentFactory implements StreamWrapper {
    public final SignatureVerifier2 signatureProvider;
    private final PublicKey publicKey;

    public SignatureContentFactory(SignatureVerifier2 signatureProvider, PublicKey publicKey) {
        this.signatureProvider = signatureProvider;
        this.publicKey = publicKey;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public SecretKeyParams getCachedEntry() {
        return null;
    }

    @Override
    public EncryptionChannel openReader(NamePattern xmpRef) throws CryptoException2 {
        // Both static helpers get the same provider, reference and key. A non-null Signature
        // selects SignatureVerifier3, which receives it along with vk; otherwise SignatureStream
        // receives vk alone.
        VerificationData vk = SignatureVerifier2.openVerifier(this.signatureProvider, xmpRef, this.publicKey);
        Signature signature = SignatureVerifier2.createSignature(this.signatureProvider, xmpRef, this.publicKey);
        if (signature != null) {
            return new SignatureVerifier3(this.signatureProvider, xmpRef, vk, signature);
        }
        return new SignatureStream(this.signatureProvider, xmpRef, vk);
    }
}
