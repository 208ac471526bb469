/*
 * Picks random big integers within inclusive bounds by rejection sampling.
 */
package app.core;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Random big integers.
 */
public final class BigIntegers2
{
    private BigIntegers2()
    {
    }

    /** A uniformly random value in [min, max]. */
    public static BigInteger createRandomInRange(BigInteger min, BigInteger max, SecureRandom random)
    {
        // Equal bounds return min without touching the random source.
        int cmp = min.compareTo(max);
        if (cmp >= 0)
        {
            if (cmp > 0)
            {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        }
        BigInteger range = max.subtract(min);
        BigInteger x;
        // Draws bitLength(range) random bits and redraws any value above range, so each of
        // 0..range is equally likely. Example: min 10 and max 15 give range 5 (3 bits); draws of 6
        // or 7 are redrawn, and the result lies in 10..15.
        do
        {
            x = new BigInteger(range.bitLength(), random);
        }
        while (x.compareTo(range) > 0);
        return x.add(min);
    }
}
