/*
 * Turns key specs into Diffie-Hellman private and public keys. Each method tries the local spec
 * type first, then the standard Diffie-Hellman spec type, and hands any other spec to the base
 * factory.
 */
package app.core;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

public class DhKeyFactory extends BaseKeyFactory
{
    public DhKeyFactory()
    {
      dhFactory = true;
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        // The local type is tested first, so a spec that is an instance of both types is built
        // through the local-spec constructor.
        if (keySpec instanceof PrivateKeySpecImpl)
        {
            return new PrivateKeyImpl((PrivateKeySpecImpl)keySpec);
        }

        if (keySpec instanceof DHPrivateKeySpec)
        {
            return new PrivateKeyImpl((DHPrivateKeySpec)keySpec);
        }

        // Any other spec, including null, falls through, and the base factory decides the result.
        return super.engineGeneratePrivate(keySpec);
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PublicKeySpecImpl)
        {
            return new PublicKeyImpl((PublicKeySpecImpl)keySpec);
        }

        if (keySpec instanceof DHPublicKeySpec)
        {
            return new PublicKeyImpl((DHPublicKeySpec)keySpec);
        }

        return super.engineGeneratePublic(keySpec);
    }
}
