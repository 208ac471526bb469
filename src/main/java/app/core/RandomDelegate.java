package app.core;

import java.security.SecureRandom;

/**
 * Cipher parameters paired with a source of randomness.
 */
public class RandomDelegate implements CipherParameters {
    private CipherParameters delegate;
    private SecureRandom random;

    /**
     * Instantiates a new Key parameters delegate.
     *
     * @param cipherParameters the cipher parameters
     */
    public RandomDelegate(CipherParameters cipherParameters) {
        this(cipherParameters, new SecureRandom());
    }

    /**
     * Instantiates a new Key parameters delegate.
     *
     * @param cipherParameters the cipher parameters
     * @param secureRandom     the secure random
     */
    public RandomDelegate(CipherParameters cipherParameters, SecureRandom secureRandom) {
        this.random = secureRandom;
        this.delegate = cipherParameters;
    }

    /**
     * Gets delegate.
     *
     * @return the delegate
     */
    public CipherParameters getDelegate() {
        return delegate;
    }

    /**
     * Gets random.
     *
     * @return the random
     */
    public SecureRandom getRandom() {
        return random;
    }
}
