/*
 * Holds a curve's parameters: the curve, generator, order, cofactor and an optional seed. Fields
 * are public and mutable, and the getters return the stored references themselves.
 */
package app.core;

import java.math.BigInteger;

/** * DOMAIN PARAMETERS */

public class DomainParameters implements BigConstants {

    /** * FIELDS */

    public byte[] seed;
    public Curve curve;
    public BigInteger order;
    public BigInteger cofactor;
    public GroupElement generator;

    /** * CONSTRUCTOR 1 */

    public DomainParameters(Curve curve, GroupElement g, BigInteger n, BigInteger h) {

        this.curve = curve;
        this.generator = g;
        this.order = n;
        this.cofactor = h;
        // Without a seed the field stays null, and getSeed returns null.
        this.seed = null;
    }

    /** * CONSTRUCTOR 2 */

    public DomainParameters(Curve curve, GroupElement g, BigInteger n, BigInteger h, byte[] seed) {

        this.curve = curve;
        this.generator = g;
        this.order = n;
        this.cofactor = h;
        // The array is kept by reference, so later changes by the caller show through getSeed.
        this.seed = seed;
    }

    /** * CONSTRUCTOR 3 */

    public DomainParameters(Curve curve, GroupElement generator, BigInteger order) {

        this.curve = curve;
        this.generator = generator;
        this.order = order;
        // The cofactor defaults to ONE, taken from BigConstants.
        this.cofactor = ONE;
        this.seed = null;

    }

    /** * GETTERS */

    public Curve getCurve() {

        return curve;
    }

    public BigInteger getOrder() {

        return order;
    }

    public GroupElement getGenerator() {

        return generator;
    }

    public byte[] getSeed() {

        // This returns the stored array itself, not a copy.
        return seed;
    }

    public BigInteger getCofactor() {

        return cofactor;
    }

}
