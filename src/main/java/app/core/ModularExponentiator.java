/*
 * Declares one operation that multiplies an EcPoint by a BigInteger, with MultiplierInfo passed
 * alongside.
 */
package app.core;

import java.math.BigInteger;

public interface ModularExponentiator {
    EcPoint multiply(EcPoint ecPoint, BigInteger bigInteger, MultiplierInfo multiplierInfo);
}
