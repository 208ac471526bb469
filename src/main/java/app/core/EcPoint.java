/*
 * Models a point in a curve group, holding its curve and its x and y field elements. Subclasses
 * supply add, subtract, negate, twice and getEncoded. multiply rejects negative scalars and
 * handles the infinity and zero cases itself. It then hands the work to a precomputation object
 * that is created lazily and kept on the point together with multiplierInfo. The point at infinity
 * is marked by both coordinates being null, and equals and hashCode follow that rule.
 */
package app.core;

import java.math.BigInteger;

public abstract class EcPoint {
    private static IntegerEncoder sharedFactory = new IntegerEncoder();
    /**
     * Stays null until the first multiply with a positive scalar on a finite point. After that,
     * the same object is reused for every later multiplication.
     */
    public ModularExponentiator precomputation = null;
    public MultiplierInfo multiplierInfo = null;

    public Curve curve;
    public FieldElement x;
    public FieldElement y;
    /**
     * Nothing in this class sets this flag. isNormalized only reports whatever subclasses or
     * callers have stored.
     */
    public boolean normalized;

    public EcPoint(Curve curve, FieldElement x, FieldElement y) {
        this.curve = curve;
        this.x = x;
        this.y = y;
    }

    public static IntegerEncoder getFactory() {
        return sharedFactory;
    }

    /**
     * Synchronized so that two concurrent multiply calls cannot each create a separate
     * precomputation object. Only the first call assigns one.
     */
    public synchronized void initPrecomputation() {
        if (precomputation == null) {
            precomputation = new DefaultPrecomputation();
        }
    }

    public void setMultiplierInfo(MultiplierInfo info) {
        multiplierInfo = info;
    }

    public FieldElement getYCoord() {
        return y;
    }

    public abstract EcPoint add(EcPoint cand);
    public abstract byte[] getEncoded();
    public abstract EcPoint negate();
    public abstract EcPoint subtract(EcPoint cand);
    public abstract EcPoint twice();

    public EcPoint multiply(BigInteger integer) {
        if (integer.signum() < 0) {
            throw new IllegalArgumentException(decodeMessage());
        }

        // The infinity check comes before the zero check, so infinity times 0 returns this object
        // rather than curve.getInfinity().
        if (isInfinity()) {
            return this;
        }

        if (integer.signum() == 0) {
            return curve.getInfinity();
        }

        initPrecomputation();
        return precomputation.exponentiate(this, integer, multiplierInfo);
    }

    private static String decodeMessage() {
        short key = (short) (KeyProvider.nextInt() ^ 0x5c23);
        short offset = (short) (KeyProvider.nextInt() ^ 0x4d93);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int n = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Each code point is shifted by key + n + offset, where n is its index. With key 4 and
            // offset 1, index 2 moves by 7.
            codePoints[n] = mapper.fromValue(key + n + mapper.toValue(codePoint) + offset);
            n++;
        }
        return new String(codePoints, 0, n);
    }

    public boolean isInfinity() {
        // Only a point with both coordinates null counts as infinity. A point with just one null
        // coordinate is treated as finite.
        return x == null && y == null;
    }

    @Override
    public boolean equals(Object obj) {

        if (obj == this) {
            return true;
        }

        if (!(obj instanceof EcPoint)) {
            return false;
        }

        final EcPoint cand = (EcPoint) obj;
        // Two infinity points are equal no matter which curve they belong to. The curve is never
        // compared.
        if (this.isInfinity()) {
            return cand.isInfinity();
        }

        return x.equals(cand.x) && y.equals(cand.y);
    }

    @Override
    public int hashCode() {
        // Returns 0 for infinity so that all equal infinity points share a hash. Finite points XOR
        // their coordinate hashes, which keeps this consistent with equals.
        return isInfinity() ? 0 : x.hashCode() ^ y.hashCode();
    }

    public boolean isNormalized() {
        return normalized;
    }

    public Curve getCurve() {
        return curve;
    }

    public FieldElement getXCoord() {
        return x;
    }
}
