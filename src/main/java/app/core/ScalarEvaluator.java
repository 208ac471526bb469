/*
 * Derives a value from another party's public point. validate stores the local key, and
 * computeValue scales the point by cofactor times that key's scalar. validate must run first;
 * otherwise key is null.
 */
package app.core;

import java.math.BigInteger;

public class ScalarEvaluator implements ValueCalculator
{
    public PointHolder key;

    @Override
    public BigInteger computeValue(CryptoParams challenge) {
        PublicKeyAsn publicKeyAsn = (PublicKeyAsn)challenge;
        DomainParameters domain = publicKeyAsn.getDomain();
        // multiplies the public point by cofactor times the stored scalar
        return publicKeyAsn.getPoint().multiply(domain.getCofactor().multiply(key.getScalar())).normalize().toBigInteger();
    }

    @Override
    public void validate(CryptoParams secret) {
        // Casts without checking, so a non-PointHolder argument throws ClassCastException.
        this.key = (PointHolder)secret;
    }
}
