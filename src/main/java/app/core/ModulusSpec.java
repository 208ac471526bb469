/*
 * Holds the modulus, the generator and a length l that is 0 when the two-argument constructor is
 * used. It compares by value over all three fields.
 */
package app.core;

import java.math.BigInteger;

/**
 * Diffie-Hellman domain parameters: the prime modulus p, the generator g and, if set, the private value length.
 */
public class ModulusSpec
    implements CipherParams
{
    private final BigInteger p;
    private final BigInteger g;
    private final int l;

    public ModulusSpec(BigInteger p, BigInteger g)
    {
        // An l of 0 stands for "not set".
        this(p, g, 0);
    }

    public ModulusSpec(BigInteger p, BigInteger g, int l)
    {
        this.p = p;
        this.g = g;
        this.l = l;
    }

    public BigInteger getModulus()
    {
        return p;
    }

    public BigInteger getGenerator()
    {
        return g;
    }

    public int getKeySize()
    {
        return l;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ModulusSpec))
        {
            return false;
        }
        ModulusSpec other = (ModulusSpec)obj;
        // All three fields must match. For example, specs with the same p and g but l of 0 and 160
        // are not equal.
        return p.equals(other.p) && g.equals(other.g) && l == other.l;
    }

    @Override
    public int hashCode()
    {
        // XOR of the two BigInteger hashes and l. It uses the same fields as equals, so equal
        // specs hash alike. For example, hashes 5 and 3 with l 0 give 6.
        return p.hashCode() ^ g.hashCode() ^ l;
    }
}
