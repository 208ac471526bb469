package app.core;

import java.math.BigInteger;

/**
 * A generated discrete-log private key: the secret exponent with its domain parameters.
 */
public class PrivateKeyParameters
    extends KeyParametersBase
{
    private BigInteger x;

    public PrivateKeyParameters(BigInteger x, KeyInfo parameters)
    {
        super(true, parameters);
        this.x = x;
    }

    public BigInteger getX()
    {
        return x;
    }
}
