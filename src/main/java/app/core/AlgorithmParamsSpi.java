/*
 * Holds the key size and random source passed to engineInit so that subclasses can read them when
 * they generate parameters.
 */
package app.core;

import java.security.AlgorithmParameterGeneratorSpi;
import java.security.SecureRandom;

public abstract class AlgorithmParamsSpi extends AlgorithmParameterGeneratorSpi {

    public SecureRandom random;
    /**
     * Stays 1024 until engineInit replaces it.
     */
    public int keySize = 1024;

    @Override
    public void engineInit(
            int keySize,
            SecureRandom random
    ) {
        this.keySize = keySize;
        this.random = random;
    }
}
