/*
 * Passes a flag to EncodingOptions and holds two BigIntegers; getPrime returns p and getSubprime
 * returns g.
 */
package app.core;

import java.math.BigInteger;

public class DhParams
    extends EncodingOptions
{
    private BigInteger p;
    private BigInteger g;

    public DhParams(boolean val, BigInteger p, BigInteger g)
    {
        super(val);

        this.p = p;
        this.g = g;
    }

    public BigInteger getPrime()
    {
        return p;
    }

    public BigInteger getSubprime()
    {
        return g;
    }
}
