/*
 * An Initializer whose size comes from a ModulusSpec, which it keeps for later reads.
 */
package app.core;

import java.security.SecureRandom;

public class SizedSecureRandom extends Initializer {
    private ModulusSpec params;

    public SizedSecureRandom(SecureRandom secureRandom, ModulusSpec modulusSpec) {
        super(secureRandom, bitSize(modulusSpec));
        this.params = modulusSpec;
    }

    // explicit key size if set, otherwise the modulus bit length
    public static int bitSize(ModulusSpec modulusSpec) {
        // For example, a key size of 0 with a 2048-bit modulus gives 2048.
        return modulusSpec.getKeySize() != 0 ? modulusSpec.getKeySize() : modulusSpec.getModulus().bitLength();
    }

    public ModulusSpec getParams() {
        return this.params;
    }
}
