/*
 * Immutable holder of discrete-log parameters (p, g and an exponent length); equality and hashing
 * cover all three fields.
 */
package app.core;

import java.math.BigInteger;

/**
 * Discrete-log group parameters: the prime p, the base g and, if set, the private exponent length in bits.
 */
public class ParamsHolder
    implements CipherParams
{
    private final BigInteger prime;
    private final BigInteger base;
    /**
     * The private exponent length in bits, as set by the caller.
     */
    private final int exponentLength;

    public ParamsHolder(BigInteger prime, BigInteger base, int exponentLength)
    {
        this.prime = prime;
        this.base = base;
        this.exponentLength = exponentLength;
    }

    public BigInteger getPrime()
    {
        return prime;
    }

    public BigInteger getBase()
    {
        return base;
    }

    public int getExponentLength()
    {
        return exponentLength;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ParamsHolder))
        {
            return false;
        }
        ParamsHolder other = (ParamsHolder)obj;
        // Two holders are equal only when p, g and the exponent length all match.
        return prime.equals(other.prime) && base.equals(other.base) && exponentLength == other.exponentLength;
    }

    @Override
    public int hashCode()
    {
        // Uses the same three fields as equals, so equal holders hash alike.
        return (prime.hashCode() ^ base.hashCode()) + exponentLength;
    }
}
