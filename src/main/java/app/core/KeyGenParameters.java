/*
 * Passes Initializer a size one below the prime's bit length, for example 2048 for a 2049-bit
 * prime, and keeps the holder for getParameters.
 */
package app.core;

import java.security.SecureRandom;

public class KeyGenParameters extends Initializer {
    private ParamsHolder parameters;

    public KeyGenParameters(SecureRandom secureRandom, ParamsHolder paramsHolder) {
        super(secureRandom, paramsHolder.getPrime().bitLength() - 1);
        this.parameters = paramsHolder;
    }

    public ParamsHolder getParameters() {
        return this.parameters;
    }
}
