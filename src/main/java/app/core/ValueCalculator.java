package app.core;

import java.math.BigInteger;

/** * COMPUTES A VALUE FROM CIPHER PARAMETERS */

public interface ValueCalculator {

    BigInteger computeValue(CipherParameters key);

    void validate(CipherParameters key);

}
