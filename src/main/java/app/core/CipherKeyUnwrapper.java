/*
 * Recovers a symmetric key that was encrypted under a public key and returns a cipher stream built
 * on it. newCipherInstance passes the encrypted bytes to unwrap, which uses the held private key.
 * unwrap first tries the Cipher unwrap mode; if that yields no key, it decrypts the bytes directly
 * and wraps them as a SecretKeySpec. The recovered key then goes back to the same CipherProvider,
 * which initialises the content cipher. The provider starts as the default source, and
 * withProvider or withProviderName replace it for every later call.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class CipherKeyUnwrapper
    implements KeyUnwrapper
{
    /**
     * Source of Cipher instances for both the unwrap step and the content cipher; each with...
     * method replaces it.
     */
    private CipherProvider unwrapper = new CipherProvider(new DefaultProviderSource());
    private PrivateKey privateKey;


    public CipherKeyUnwrapper(PrivateKey privKey) {
        this.privateKey = privKey;
    }


    /**
     * Result comes from the unwrap attempt when that succeeds, otherwise from a plain decryption
     * of the same bytes; result stays null after the first block only if unwrap threw one of the
     * four caught exceptions or returned null.
     */
    private Key unwrap(NamePattern wrapAlgorithm, NamePattern wrappedKeyAlgorithm, byte[] wrappedKey) throws WriteException {
        try {
            Key result = null;
            Cipher cipher = this.unwrapper.getCipher(wrapAlgorithm.getType());
            // Security, state, unsupported-operation and provider failures here are all absorbed
            // so that raw decryption is tried instead; InvalidKeyException is a
            // GeneralSecurityException, so an invalid key during the unwrap attempt is absorbed
            // too.
            try {
                // Mode 4 is Cipher.UNWRAP_MODE, and type 3 in the next call is Cipher.SECRET_KEY,
                // so the key is typed with the algorithm name of wrappedKeyAlgorithm.
                cipher.init(4, this.privateKey);
                result = cipher.unwrap(wrappedKey, wrappedKeyAlgorithm.getType().getAlgorithm(), 3);
            } catch (GeneralSecurityException ex) {
                // fall back to plain decryption below
            } catch (IllegalStateException ex) {
            } catch (UnsupportedOperationException ex) {
            } catch (ProviderException ex) {
            }
            if (result == null) {
                // Mode 2 is Cipher.DECRYPT_MODE; re-initialising the same Cipher object discards
                // whatever the failed unwrap attempt left in it.
                cipher.init(2, this.privateKey);
                final byte[] derKey = cipher.doFinal(wrappedKey);
                result = new SecretKeySpec(derKey, wrappedKeyAlgorithm.getType().getAlgorithm());
            }
            return result;
        } catch (InvalidKeyException ex) {
            // Only the decryption path can reach these handlers. Each of the three wraps its cause
            // in a WriteException, so callers deal with one checked type.
            final short key = (short)(SeedKeys.nextInt() ^ 0x2727);
            final int[] codes = new int["".length()];
            final CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                final int code = cursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                codes[index] = codec.fromValue(codec.toValue(code) - (key + index));
                index++;
            }
            throw new WriteException(new String(codes, 0, index), ex);
        } catch (IllegalBlockSizeException ex) {
            final short key = (short)(SeedKeys.nextInt() ^ 0x1716);
            final int[] codes = new int["".length()];
            final CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                final int code = cursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                codes[index] = codec.fromValue(key + key + index + codec.toValue(code));
                index++;
            }
            throw new WriteException(new String(codes, 0, index), ex);
        } catch (BadPaddingException ex) {
            final short key = (short)(KeyProvider.nextInt() ^ 0x63b9);
            final int[] codes = new int["".length()];
            final CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                final int code = cursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                codes[index] = codec.fromValue(codec.toValue(code) - (key + key + key + index));
                index++;
            }
            throw new WriteException(new String(codes, 0, index), ex);
        }
    }


    /**
     * Later unwrap and cipher setup use the given Provider object; returns this for chaining.
     */
    public CipherKeyUnwrapper withProvider(Provider provider) {
        this.unwrapper = new CipherProvider(new ProviderFactory2(provider));
        return this;
    }


    /**
     * Like withProvider, but the provider is looked up by its registered name.
     */
    public CipherKeyUnwrapper withProviderName(String providerName) {
        this.unwrapper = new CipherProvider(new NamedProviderFactory(providerName));
        return this;
    }


    @Override
    public InputSource2 newCipherInstance(NamePattern cipherSpec, NamePattern decryptedKeySpec, byte[] encryptedKey) throws WriteException {
        // The content cipher is initialised from the recovered key and decryptedKeySpec, and the
        // stream keeps a reference back to this unwrapper.
        final Key recoveredKey = this.unwrap(cipherSpec, decryptedKeySpec, encryptedKey);
        final Cipher cipher = this.unwrapper.initCipher(recoveredKey, decryptedKeySpec);
        return new KeyCipherStream(this, decryptedKeySpec, cipher);
    }
}
