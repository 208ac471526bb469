package app.core;

import java.math.BigInteger;

public class BinaryFixedNumber extends DerInteger {
    /**
     * Construct a INTEGER from the passed in <code>int</code>.
     *
     * @param value the value of the INTEGER.
     */
    public BinaryFixedNumber(int value) {
        super(value);
    }

    /**
     * Construct a INTEGER from the passed in <code>BigInteger</code>.
     *
     * @param value the value of the INTEGER.
     */
    public BinaryFixedNumber(BigInteger value) {
        super(value);
    }

    /**
     * Construct a INTEGER from the passed in <code>byte[]</code>.
     *
     * @param value the value of the INTEGER.
     */
    public BinaryFixedNumber(byte[] value) {
        super(value);
    }

}
