package app.core;

import java.math.BigInteger;

/**
 * Discrete-log domain parameters: the prime modulus p, the subgroup order q and the generator g.
 */
public class KeyInfo
    implements CipherParams
{
    private BigInteger modulus;
    private BigInteger order;
    private BigInteger generator;

    public KeyInfo(BigInteger modulus, BigInteger order, BigInteger generator)
    {
        this.modulus = modulus;
        this.order = order;
        this.generator = generator;
    }

    public BigInteger getModulus()
    {
        return modulus;
    }

    public BigInteger getOrder()
    {
        return order;
    }

    public BigInteger getGenerator()
    {
        return generator;
    }
}
