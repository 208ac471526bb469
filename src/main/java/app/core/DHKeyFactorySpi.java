/*
 * Key factory that builds Diffie-Hellman keys from DHPrivateKeySpec and DHPublicKeySpec, wrapping
 * them in its own key classes, and passes any other spec type to BaseKeyFactory.
 */
package app.core;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

public class DHKeyFactorySpi extends BaseKeyFactory {
    @Override // app.core.BaseKeyFactory
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        // Any other spec type goes to the base class, whose method is declared to throw
        // InvalidKeySpecException.
        if (keySpec instanceof DHPrivateKeySpec) {
            return new DHPrivateKeyImpl((DHPrivateKeySpec) keySpec);
        }
        return super.engineGeneratePrivate(keySpec);
    }

    @Override // app.core.BaseKeyFactory
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof DHPublicKeySpec) {
            return new DHPublicKeyImpl((DHPublicKeySpec) keySpec);
        }
        return super.engineGeneratePublic(keySpec);
    }
}
