/*
 * Pairs a BigInteger value with the group parameters passed to the superclass; the value is stored
 * and returned as given.
 */
package app.core;

import java.math.BigInteger;

public class PublicKeySpecImpl extends KeyParams
{
    private BigInteger value;

    public PublicKeySpecImpl(BigInteger value, GroupParams parameters) {
        super(parameters);
        this.value = value;
    }

    public BigInteger getValue() {
        return value;
    }
}
