package app.core;

import java.math.BigInteger;

public class NumericValue extends IntegerValue {
    public NumericValue(int i) {
        super(i);
    }

    public NumericValue(byte[] bArr) {
        super(bArr);
    }

    public NumericValue(BigInteger bigInteger) {
        super(bigInteger);
    }
}
