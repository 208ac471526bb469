/*
 * Generates secret keys for the JCE: engineGenerateKey wraps bytes from a RequestConfig in a
 * SecretKeySpec named algName. The engine is initialised with an Initializer built from a random
 * source and a key size. If no init call has done so, the first key request does it with a new
 * SecureRandom and the default size. Parameter specs are not accepted.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base of the symmetric key generators: a JCE key generator that draws its key bytes from a RequestConfig.
 */
public class BaseRequest
    extends KeyGeneratorSpi
{
    protected String algName;
    protected int keySize;
    protected int defaultKeySize;
    protected RequestConfig engine;
    /**
     * True until the engine has been initialised; engineGenerateKey checks it before drawing
     * bytes.
     */
    protected boolean uninitialised = true;

    protected BaseRequest(String algName, int defaultKeySize, RequestConfig engine)
    {
        this.algName = algName;
        this.keySize = this.defaultKeySize = defaultKeySize;
        this.engine = engine;
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
        throws InvalidAlgorithmParameterException
    {
        // Every parameter spec is rejected, with the algorithm name as the message.
        throw new InvalidAlgorithmParameterException(algName);
    }

    @Override
    protected void engineInit(SecureRandom random)
    {
        // A null random leaves the generator uninitialised, so the default initialisation happens
        // on the first key request.
        if (random != null)
        {
            engine.initialize(new Initializer(random, defaultKeySize));
            uninitialised = false;
        }
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random)
    {
        try
        {
            if (random == null)
            {
                // Unlike engineInit(SecureRandom), a null random here is replaced rather than
                // ignored, so the requested key size still takes effect.
                random = new SecureRandom();
            }
            engine.initialize(new Initializer(random, keySize));
            uninitialised = false;
        }
        catch (IllegalArgumentException e)
        {
            // Size errors from the engine are rethrown as InvalidParameterException, the unchecked
            // type that KeyGenerator.init(int) declares.
            throw new InvalidParameterException(e.getMessage());
        }
    }

    @Override
    protected SecretKey engineGenerateKey()
    {
        if (uninitialised)
        {
            engine.initialize(new Initializer(new SecureRandom(), defaultKeySize));
            uninitialised = false;
        }
        return new SecretKeySpec(engine.generateBytes(), algName);
    }
}
