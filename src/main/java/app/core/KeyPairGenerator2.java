/*
 * Generates a discrete-log key pair. init stores the generation parameters, and generateKeyPair
 * draws a random exponent between 1 and order − 1, then raises the generator to it modulo the
 * modulus. init must run first, because params starts out null.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class KeyPairGenerator2
        implements KeyAgreement2
{
    private static final BigInteger ONE = BigInteger.valueOf(1L);
    private KeyGenerationParams params;

    private static BigInteger randomNonZero(BigInteger bound, SecureRandom random)
    {
        // The range stops at order − 1, so the exponent is never zero.
        return BigIntegers2.createRandomInRange(ONE, bound.subtract(ONE), random);
    }

    private static BigInteger modExp(BigInteger prime, BigInteger generator, BigInteger exponent)
    {
        return generator.modPow(exponent, prime);
    }

    @Override
    public KeyPair2 generateKeyPair()
    {
        KeyInfo keyInfo = params.getParameters();
        BigInteger base = randomNonZero(((KeyInfo)keyInfo).getOrder(), params.getRandom());
        // Despite the local names, the power g^x mod p goes into BigIntKeyParameters and the
        // random x goes into PrivateKeyParameters. For example, with modulus 23, generator 5 and x
        // = 6, the power is 5^6 mod 23 = 8.
        BigInteger privateKey = modExp(((KeyInfo)keyInfo).getModulus(), ((KeyInfo)keyInfo).getGenerator(), base);
        return new KeyPair2(new BigIntKeyParameters(privateKey, (KeyInfo)keyInfo), new PrivateKeyParameters(base, (KeyInfo)keyInfo));
    }

    @Override
    public void init(Initializer initializer)
    {
        this.params = ((KeyGenerationParams)initializer);
    }
}
