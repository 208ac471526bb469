/*
 * Wraps RsaCoreEngine so that private-key operations are blinded. When the key is an RsaPrivateKey
 * with a known public exponent, processBlock multiplies the input by a random r raised to e, runs
 * the core engine on that value, and multiplies the result by the inverse of r, all modulo the
 * key's getPrime() value. Other keys, and keys without an exponent, go straight through the core
 * engine. init must run before processBlock, which otherwise throws IllegalStateException.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class BlindingRsaEngine
    implements AsymmetricCipher
{
    private RsaCoreEngine      engine = new RsaCoreEngine();
    private DhParams      key;
    private SecureRandom            random;

    public void init(
        boolean             forEncryption,
        CipherParameters    param)
    {
        CipherParameters    rParam = param;

        // The core engine receives param as given, still wrapped if it is a RandomDelegate; only
        // the local key and random fields are unwrapped.
        engine.init(forEncryption, param);

        if (rParam instanceof RandomDelegate)
        {
            RandomDelegate rParam2 = (RandomDelegate)rParam;

            key = (DhParams)rParam2.getDelegate();
            random = rParam2.getRandom();
        }
        else
        {
            key = (DhParams)rParam;
            // When no random source is supplied, every init creates a new SecureRandom.
            random = new SecureRandom();
        }
    }

    public int getInputBlockSize()
    {
        return engine.getInputBlockSize();
    }

    public int getOutputBlockSize()
    {
        return engine.getOutputBlockSize();
    }

    public byte[] processBlock(
        byte[]  in,
        int inOff,
        int     inLen)
    {
        if (key == null)
        {
            throw new IllegalStateException(KeySourceD.decodeWithKeys("", (short) (KeyProviderD.key() ^ 0xffff978d), (short) (KeyProviderD.key() ^ 0xffffc8e2)));
        }

        BigInteger  input = engine.convertInput(in, inOff, inLen);

        BigInteger  result;
            
        if (key instanceof RsaPrivateKey)
        {
            RsaPrivateKey  k = (RsaPrivateKey)key;
            BigInteger      e = k.getPublicExponent();

            if (e != null)           // can do, we know the public exponent
            {
                BigInteger      m = k.getPrime();
                // r comes from the random source chosen at init, so each call uses a fresh
                // blinding factor.
                BigInteger      r = BigIntegers2.createRandomInRange(BlindingRsaEngine.ONE, m.subtract(BlindingRsaEngine.ONE), random);
                BigInteger      blindedInput = r.modPow(e, m).multiply(input).mod(m);

                BigInteger      blindedResult = engine.processBlock(blindedInput);
                // BigInteger.modInverse throws ArithmeticException when r shares a factor with m.
                BigInteger      rd = r.modInverse(m);

                result = blindedResult.multiply(rd).mod(m);
            }
            else        // we don't know the public exponent, can't blind
            {
                result = engine.processBlock(input);
            }
        }
        else        // no blinding without a private key
        {
            result = engine.processBlock(input);
        }

        return engine.convertOutput(result);
    }

    private static BigInteger   ONE = BigInteger.valueOf(1);

}
