/*
 * Protects a key by encrypting it under an RSA public key with a JCA Cipher. It first tries wrap
 * mode on the converted key, then falls back to encrypt mode on the key's encoded bytes. The
 * algorithm comes from the public key's encoded form, and the setters choose where the cipher
 * comes from and the random source.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;

public class RsaKeyWrapper extends KeyWrapper {
    private SecureRandom random;
    private CipherHelper cipherFactory = new CipherHelper(new DefaultCryptoHelper());
    private PublicKey publicKey;

    public RsaKeyWrapper(PublicKey publicKey) {
        // The algorithm identifier is taken from parsing the key's encoded bytes, not from the key
        // object's own algorithm name.
        super(PublicKeyInfo.parse(publicKey.getEncoded()).getAlgorithm());
        this.publicKey = publicKey;
    }

    public RsaKeyWrapper(X509Certificate x509Certificate) {
        this(x509Certificate.getPublicKey());
    }

    /**
     * The cipher-source setters and setRandom return this for chaining, and they affect only later
     * wrapKey calls.
     */
    public RsaKeyWrapper setProvider(Provider provider) {
        this.cipherFactory = new CipherHelper(new ProviderCryptoHelper(provider));
        return this;
    }

    public RsaKeyWrapper setProviderName(String str) {
        this.cipherFactory = new CipherHelper(new NamedCryptoHelper(str));
        return this;
    }

    public RsaKeyWrapper setRandom(SecureRandom secureRandom) {
        this.random = secureRandom;
        return this;
    }

    @Override
    public byte[] wrapKey(WrappableKey key) throws WrapException {
        Cipher cipher = this.cipherFactory.createCipher(getAlgorithmIdentifier().getAlgorithmOid());
        byte[] wrapped = null;
        try {
            // Mode 3 is Cipher.WRAP_MODE. A failure here is swallowed, leaving wrapped null so
            // that the encrypt path runs next.
            cipher.init(3, this.publicKey, this.random);
            wrapped = cipher.wrap(KeyConverter.toJavaKey(key));
        } catch (GeneralSecurityException | IllegalStateException | UnsupportedOperationException | ProviderException ignored) {
            // Wrap mode not supported; fall back to plain encryption below.
        }
        if (wrapped == null) {
            try {
                // Mode 1 is Cipher.ENCRYPT_MODE. The same Cipher is initialised again before
                // doFinal encrypts the encoded key bytes, and only a failure here reaches the
                // caller, as a WrapException.
                cipher.init(1, this.publicKey, this.random);
                return cipher.doFinal(KeyConverter.toJavaKey(key).getEncoded());
            } catch (GeneralSecurityException e) {
                throw new WrapException(StringDecoder.text("", (short) (SeedSource.value() ^ 0xffffdc7b)), e);
            }
        }
        return wrapped;
    }
}
