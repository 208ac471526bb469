/*
 * Adds access to the private exponent, as a BigInteger, to PrivateKeyBase and PrivateKey.
 */
package app.core;

import java.math.BigInteger;
import java.security.PrivateKey;

public interface RsaPrivateKey2 extends PrivateKeyBase, PrivateKey {
    BigInteger getPrivateExponent();
}
