/*
 * Generates elliptic-curve key pairs. init must run first to set the random source and domain
 * parameters. generateKeyPair then draws a private scalar below the group order and multiplies the
 * generator by it.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class BigIntegerGenerator implements KeyAgreement2, BigConstants {
    public SecureRandom random;
    public DomainParameters parameters;

    @Override
    public KeyPair2 generateKeyPair(){
            BigInteger n = parameters.getOrder();
            int nBitLength = n.bitLength();
            BigInteger a;
            // This is rejection sampling. A random value of nBitLength bits can reach 2^nBitLength
            // - 1, so any draw at or above n, or equal to EXCLUDED, is drawn again.
            do {
                a = new BigInteger(nBitLength, random);
            } while (a.equals(BigConstants.EXCLUDED) || (a.compareTo(n) >= 0));

            EcPoint A = parameters.getGenerator().multiply(a);
            return new KeyPair2( new PublicKeyAsn(A, parameters),new PointHolder(a, parameters));

    }

    @Override
    public void init(Initializer keyGenParameters) {
        // Any other Initializer type fails here with a ClassCastException.
        KeyGenParams2 ecKeyGenerationParams = (KeyGenParams2)keyGenParameters;
        this.random = ecKeyGenerationParams.getRandom();
        this.parameters = ecKeyGenerationParams.getDomainParameters();
    }
}
