/*
 * Generates a prime q together with q0 = (q - 1) / 2, and picks a random square modulo a prime
 * other than 1.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimeGenerator {
    private static final BigInteger ONE = BigInteger.valueOf(1);
    private static final BigInteger TWO = BigInteger.valueOf(2);

    public static BigInteger[] generateSafePrimePair(int size, int certainty, SecureRandom random) {
        BigInteger q;
        BigInteger q0;
        int qBitLength = size - 1;
        do {
            // q0 has exactly qBitLength bits and has already passed a certainty-2 test in the
            // BigInteger constructor, and q = 2*q0 + 1. For example, q0 = 11 gives q = 23; both
            // are prime, so {23, 11} is returned. q0 is tested again only when certainty exceeds
            // 2.
            q0 = new BigInteger(qBitLength, 2, random);
            q = q0.shiftLeft(1).add(ONE);
        } while (!q.isProbablePrime(certainty) || certainty > 2 && !q0.isProbablePrime(certainty));
        return new BigInteger[]{q, q0};
    }

    public static BigInteger generateGenerator(BigInteger prime, BigInteger order, SecureRandom random) {
        BigInteger qSub = prime.subtract(TWO);
        BigInteger g;
        do {
            // Squaring a random value between 2 and prime-2 gives a quadratic residue. The value 1
            // is rejected because it generates only itself. The order argument is not used.
            g = BigIntegers2.createRandomInRange(TWO, qSub, random).modPow(TWO, prime);
        } while (g.equals(ONE));
        return g;
    }
}
