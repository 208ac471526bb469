/*
 * Turns key objects into EncodingOptions parameter holders. Each holder copies the key value
 * together with the prime, base and exponent length from the key's parameter spec. Only
 * DhPublicKey public keys and RsaPrivateKey2 private keys are accepted; any other type raises
 * InvalidKeyException.
 */
package app.core;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

public class KeyConverter2 {
    public static EncodingOptions convertPublicKey(PublicKey publicKey) throws InvalidKeyException {
        if (publicKey instanceof DhPublicKey) {
            DhPublicKey dhPublicKey = (DhPublicKey) publicKey;
            ParamsSpec keyParams = dhPublicKey.getKeySpecs().getParamSpec();
            return new DhPublicKeyParams(dhPublicKey.getPublicValue(), new ParamsHolder(keyParams.getPrime(), keyParams.getBase(), keyParams.getExponentLength()));
        }
        // The error message ends with the rejected key's class name. A null key fails the
        // instanceof test and then throws NullPointerException here when its class is read.
        throw new InvalidKeyException(StringDecoder.decode("", (short) (KeySourceD.nextValue() ^ 0xffffee61)) + publicKey.getClass().getName());
    }

    public static EncodingOptions convertPrivateKey(PrivateKey privateKey) throws InvalidKeyException {
        if (privateKey instanceof RsaPrivateKey2) {
            RsaPrivateKey2 dhPublicKey = (RsaPrivateKey2) privateKey;
            ParamsSpec keyParams = dhPublicKey.getKeySpecs().getParamSpec();
            // The private exponent is paired with the same three group parameters that the
            // public-key branch copies.
            return new PublicKeyParams(dhPublicKey.getPrivateExponent(), new ParamsHolder(keyParams.getPrime(), keyParams.getBase(), keyParams.getExponentLength()));
        }
        throw new InvalidKeyException(StringDecoder.decodeRaw("", (short) (KeySourceD.nextValue() ^ 0xffffc573)));
    }
}
