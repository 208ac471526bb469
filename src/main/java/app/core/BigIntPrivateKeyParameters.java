package app.core;

import java.math.BigInteger;

/**
 * A discrete-log private key: the secret exponent x with its domain parameters.
 */
public class BigIntPrivateKeyParameters
    extends KeyParametersBase
{
    private BigInteger x;

    public BigIntPrivateKeyParameters(BigInteger x, KeyInfo parameters)
    {
        super(true, parameters);
        this.x = x;
    }

    public BigInteger getX()
    {
        return x;
    }
}
