/*
 * Performs exact arithmetic on signed binary fixed-point values kept as an integer count of
 * 2^-scale units. Each operation returns a new instance with final fields. Operations between two
 * numbers need equal scales and throw otherwise; multiply doubles the scale, and withScale must
 * bring the result back before it can be mixed with other values. The Raw methods take a plain
 * integer as the other operand, and toString renders the fraction as binary digits.
 */
package app.core;

import java.math.BigInteger;

/*
  Binary fixed point number: an unscaled BigInteger holding the value multiplied by 2^scale.
 */
public class FixedPointNumber {
    private static final long ONE = 1;

    private final BigInteger unscaled;

    private final int scale;

    public FixedPointNumber(final BigInteger unscaled,
                            final int scale) {
        // A scale of zero is allowed and makes the value a plain integer.
        if (scale < 0) {
            throw new IllegalArgumentException(StringDecoder.decodeSingle("", (short) (SaltSource.value() ^ 0x1b05)));
        }
        this.unscaled = unscaled;
        this.scale = scale;
    }

    /**
     * Sharing the BigInteger is harmless because BigInteger is immutable.
     */
    private FixedPointNumber(final FixedPointNumber value) {
        this.unscaled = value.unscaled;
        this.scale = value.scale;
    }

    private void checkScale(final FixedPointNumber that) {
        if (this.scale != that.scale) {
            throw new IllegalArgumentException(StringDecoder.decodeShifted("", (short) (KeySourceD.value() ^ 0xffffc632), (short) (KeySourceD.value() ^ 0xffffba52)));
        }
    }

    public static FixedPointNumber ofScaled(final BigInteger unscaled,
                                            final int precision) {
        // Lifts an integer to the given scale: ofScaled(3, 4) stores 48 at scale 4, which
        // represents 3.
        return new FixedPointNumber(unscaled.shiftLeft(precision), precision);
    }

    public FixedPointNumber withScale(final int newScale) {
        if (newScale >= 0) {
            if (newScale == this.scale) {
                return new FixedPointNumber(this);
            }
            // For a smaller scale the negative distance shifts right and floors: 1.25 (raw 5 at
            // scale 2) becomes raw 2 at scale 1, which is 1.0.
            final BigInteger scaledUnscaled = unscaled.shiftLeft(newScale - this.scale);
            return new FixedPointNumber(scaledUnscaled, newScale);
        }

        // A negative scale ends in an IllegalArgumentException whose message is built by the loop
        // below.
        short key = (short) (SeedKeys.value() ^ 0x11a4);
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i] = decoder.encode(key + key + key + i + decoder.decode(codePoint));
            i++;
        }
        throw new IllegalArgumentException(new String(iArr, 0, i));
    }

    public int compareTo(final FixedPointNumber that) {
        checkScale(that);
        return unscaled.compareTo(that.unscaled);
    }

    public long longValue2() {
        // Takes the floored integer part and keeps only its low 64 bits if it does not fit in a
        // long.
        return integerPart().longValue();
    }

    public FixedPointNumber subtractRaw(final BigInteger unscaledThat) {
        // The integer is shifted to this scale first: 2.25 (raw 9 at scale 2) minus 1 gives 9 - 4
        // = 5, which is 1.25.
        return new FixedPointNumber(unscaled.subtract(unscaledThat.shiftLeft(scale)), scale);
    }

    // the product carries twice the scale of its operands
    public FixedPointNumber multiply(final FixedPointNumber that) {
        // For example, 1.5 at scale 1 (raw 3) squared gives raw 9 at scale 2, which is 2.25.
        checkScale(that);
        return new FixedPointNumber(unscaled.multiply(that.unscaled), 2 * scale);
    }

    public BigInteger roundToBigInteger() {
        // Rounds half up by adding one half and flooring. At scale 2, 1.5 (raw 6) plus the half
        // (raw 2) gives 8, which floors to 2, and -1.5 gives -4, which floors to -1. At scale 0
        // the half rescales to raw 0, so integers come back unchanged.
        FixedPointNumber center = new FixedPointNumber(BigConstants.ONE, 1)
                .withScale(scale);
        FixedPointNumber x = this.add(center);
        return x.integerPart();
    }

    public FixedPointNumber add(final FixedPointNumber that) {
        checkScale(that);
        return new FixedPointNumber(unscaled.add(that.unscaled), scale);
    }

    public FixedPointNumber multiplyRaw(final BigInteger unscaledThat) {
        // The operand is a plain integer, so no rescaling is needed: 1.25 (raw 5 at scale 2) times
        // 3 gives raw 15, which is 3.75.
        return new FixedPointNumber(unscaled.multiply(unscaledThat), scale);
    }

    public FixedPointNumber shiftLeft(final int n) {
        return new FixedPointNumber(unscaled.shiftLeft(n), scale);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof FixedPointNumber) {
            final FixedPointNumber that = (FixedPointNumber) obj;
            // Equality compares representations, so 1.0 at scale 1 (raw 2) and 1.0 at scale 2 (raw
            // 4) are not equal; hashCode also mixes in the scale.
            return this.unscaled.equals(that.unscaled) && this.scale == that.scale;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return unscaled.hashCode() ^ scale;
    }

    public BigInteger integerPart() {
        // An arithmetic shift floors, so -1.25 (raw -5 at scale 2) gives -2, not -1.
        return unscaled.shiftRight(scale);
    }

    public FixedPointNumber divideRaw(final BigInteger unscaledThat) {
        // BigInteger division truncates toward zero and throws ArithmeticException for a zero
        // divisor.
        return new FixedPointNumber(unscaled.divide(unscaledThat), scale);
    }

    public int compareRaw(final BigInteger unscaledThat) {
        return unscaled.compareTo(unscaledThat.shiftLeft(scale));
    }

    public FixedPointNumber subtract2(final FixedPointNumber that) {
        // Goes through add, so the scale check applies here too.
        return add(that.negate());
    }

    public int scale() {
        return scale;
    }

    @Override
    public String toString() {
        if (scale == 0) {
            return unscaled.toString();
        }
        BigInteger integral = integerPart();
        BigInteger fractional = unscaled.subtract(integral.shiftLeft(scale));
        // For negative values the digits measure the distance from the integer part truncated
        // toward zero: -1.25 (raw -5 at scale 2) floors to -2 with remainder 3, which becomes 4 -
        // 3 = 1, while integral moves up to -1.
        if (unscaled.signum() == -1) {
            fractional = (BigConstants.ONE.shiftLeft(scale)).subtract(fractional);
        }
        if (integral.signum() == -1
                && !fractional.equals(BigConstants.ZERO)) {
            integral = integral.add(BigConstants.ONE);
        }
        java.lang.String signumStr = integral.toString();
        int digits = scale;
        // fracArr holds exactly scale characters, with the binary remainder left-padded by zeros,
        // so remainder 1 at scale 2 is written as 01.
        char[] fracArr = new char[scale];
        java.lang.String fracStr = fractional.toString(2);
        int fracLen = fracStr.length();
        int fracZeros = digits - fracLen;
        for (int i = 0; i < fracZeros; i++) {
            fracArr[i] = '0';
        }
        for (int i = 0; i < fracLen; i++) {
            fracArr[fracZeros + i] = fracStr.charAt(i);
        }
        java.lang.String fracPart = new java.lang.String(fracArr);

        return new java.lang.StringBuffer(signumStr)
                .append(StringDecoder.decodeSimple("", (short) (KeySourceD.value() ^ 0xffffca1e)))
                .append(fracPart)
                .toString();
    }

    public FixedPointNumber addRaw(final BigInteger unscaledThat) {
        return new FixedPointNumber(unscaled.add(unscaledThat.shiftLeft(scale)), scale);
    }

    public int intValue2() {
        return integerPart().intValue();
    }

    public FixedPointNumber negate() {
        return new FixedPointNumber(unscaled.negate(), scale);
    }

    public FixedPointNumber divide(final FixedPointNumber that) {
        checkScale(that);
        // The dividend is pre-shifted so the quotient keeps the scale: at scale 2, 1.5 (raw 6)
        // divided by 0.5 (raw 2) computes 24 / 2 = 12, which is 3.0, truncated toward zero.
        final BigInteger newUnscaled = unscaled.shiftLeft(scale);
        return new FixedPointNumber(newUnscaled.divide(that.unscaled), scale);
    }
}
