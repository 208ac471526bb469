package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.junit.Test;

/**
 * Discrete-log key pair generation: the public value is g^x mod p for a secret x in [1, q-1].
 */
public class DiscreteLogKeyPairTest
{
    @Test
    public void publicValueIsTheGeneratorRaisedToTheSecret()
    {
        // p = 2q + 1 with q = 1019; g = 4 generates the subgroup of order q
        KeyInfo group = new KeyInfo(BigInteger.valueOf(2039), BigInteger.valueOf(1019), BigInteger.valueOf(4));
        KeyPairGenerator2 generator = new KeyPairGenerator2();
        generator.init(new KeyGenerationParams(new SecureRandom(), group));
        for (int i = 0; i < 20; i++)
        {
            KeyPair2 pair = generator.generateKeyPair();
            BigInteger x = ((PrivateKeyParameters) pair.getPrivate()).getX();
            BigInteger y = ((BigIntKeyParameters) pair.getPublic()).getValue();
            assertTrue(x.signum() > 0 && x.compareTo(group.getOrder()) < 0);
            assertEquals(BigInteger.valueOf(4).modPow(x, BigInteger.valueOf(2039)), y);
            assertEquals(BigInteger.ONE, y.modPow(group.getOrder(), group.getModulus()));
        }
    }
}
