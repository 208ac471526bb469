/*
 * Gives the tag and content bytes of an ASN.1 INTEGER from a BigInteger.
 */
package app.core;

import java.math.BigInteger;

/**
 * An ASN.1 INTEGER.
 */
public class KkF extends bIF {
    private final BigInteger value;

    public KkF(int value) {
        this.value = BigInteger.valueOf(value);
    }

    public KkF(BigInteger value) {
        this.value = value;
    }

    @Override
    public int tag() {
        return 0x02;
    }

    @Override
    public byte[] contents() {
        // BigInteger.toByteArray gives the minimal big-endian two's-complement form. For example
        // 127 gives 7F, 128 gives 00 80 and -1 gives FF.
        return value.toByteArray();
    }
}
