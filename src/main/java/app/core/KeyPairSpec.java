/*
 * Bundles keys for a two-key scheme: the first private key is handed out as the decryption key and
 * the second as the signing key. The public key is null unless the three-argument constructor is
 * used. No encoded form exists, as getEncoded and getFormat both return null, and the algorithm
 * name comes from StringDecoder on each call.
 */
package app.core;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;

/**
 * Holds two private keys and an optional public key.
 */
public class KeyPairSpec implements KeySpec, HybridPrivateKey {

    private PrivateKey primaryPrivate;
    private PrivateKey secondaryPrivate;
    private PublicKey publicKey;

    public KeyPairSpec(PrivateKey primaryPrivate, PrivateKey secondaryPrivate) {
        this(primaryPrivate, secondaryPrivate, null);
    }

    public KeyPairSpec(PrivateKey primaryPrivate, PrivateKey secondaryPrivate, PublicKey publicKey) {
        this.primaryPrivate = primaryPrivate;
        this.secondaryPrivate = secondaryPrivate;
        this.publicKey = publicKey;
    }

    @Override
    public PublicKey getPublicKey() {
        return publicKey;
    }

    @Override
    public PrivateKey getSigningKey() {
        return secondaryPrivate;
    }

    @Override
    public String getAlgorithm() {
        return StringDecoder.decodeAlgorithm("", (short) (KeySeed.get() ^ 0xffff9b78));
    }

    @Override
    public byte[] getEncoded() {
        return null;
    }

    @Override
    public String getFormat() {
        return null;
    }

    @Override
    public PrivateKey getDecryptionKey() {
        return primaryPrivate;
    }
}
