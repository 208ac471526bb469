/*
 * Key spec that carries four BigIntegers, p, q, g and j. They are set once in the constructor,
 * returned unchanged by the getters and never checked.
 */
package app.core;

import java.math.BigInteger;
import java.security.spec.KeySpec;

public class DhKeySpec
    implements KeySpec
{
    private BigInteger p;
    private BigInteger q;
    private BigInteger g;
    private BigInteger j;

    public DhKeySpec(
        BigInteger p,
        BigInteger q,
        BigInteger g,
        BigInteger j)
    {
        this.p = p;
        this.q = q;
        this.g = g;
        this.j = j;
    }

    public BigInteger getG()
    {
        return g;
    }

    public BigInteger getQ()
    {
        return q;
    }

    public BigInteger getJ()
    {
        return j;
    }

    public BigInteger getP()
    {
        return p;
    }
}
