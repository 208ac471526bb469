package app.core;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;

/**
 * Utility methods to convert from a {@link PublicKey} or {@link PrivateKey} to
 * {@link EncodingOptions}.
 */
public class DsaKeyConverter {

    /**
     * Converts from a {@link PublicKey} to {@link EncodingOptions}
     *
     * @param key The {@link DSAPublicKey} to convert to a {@link EncodingOptions}
     * @return The DSA public key in {@link EncodingOptions} form
     */
    public static EncodingOptions toDsaPublicParams(PublicKey key) throws InvalidKeyException {
        if (!(key instanceof DSAPublicKey)) {
            throw new InvalidKeyException(Texts.decipher("", (short) (SeedKeys.key() ^ 0x7b0e)) + key.getClass().getName());
        }

        DSAPublicKey dsaKey = (DSAPublicKey) key;
        return new BigIntKeyParameters(
                dsaKey.getY(),
                new KeyInfo(dsaKey.getParams().getP(), dsaKey.getParams().getQ(), dsaKey.getParams().getG()));
    }

    /**
     * Converts from a {@link PrivateKey} to {@link EncodingOptions}
     *
     * @param key The {@link PrivateKey} to convert to a {@link EncodingOptions}
     * @return The DSA private key in {@link EncodingOptions} form
     */
    public static EncodingOptions toDsaPrivateParams(PrivateKey key) throws InvalidKeyException {
        if (!(key instanceof DSAPrivateKey)) {
            throw new InvalidKeyException(Texts.unscramble("", (short) (KeySourceD.key() ^ 0xffffc14b)));
        }

        DSAPrivateKey dsaKey = (DSAPrivateKey) key;
        return new BigIntPrivateKeyParameters(
                dsaKey.getX(),
                new KeyInfo(dsaKey.getParams().getP(), dsaKey.getParams().getQ(), dsaKey.getParams().getG()));
    }
}
