/*
 * Key parameters carrying a public value, passing true to the KeyParameters constructor along with
 * the given params.
 */
package app.core;

import java.math.BigInteger;

public class PublicKeyParams
    extends KeyParameters
{
    private BigInteger publicValue;

    public PublicKeyParams(
        BigInteger                  publicValue,
        ParamsHolder params)
    {
        super(true, params);

        this.publicValue = publicValue;
    }

    public BigInteger getPublicValue()
    {
        return publicValue;
    }
}
