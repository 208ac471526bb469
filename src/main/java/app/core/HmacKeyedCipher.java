package app.core;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.SecretKey;

/**
 * Creates MAC calculators from a secret key, deriving a per-call key before building the Mac.
 */
public class HmacKeyedCipher extends KeyedAlgorithmBase
{
    public HmacKeyedCipher(final SecretKey key)
    {
        super(key);
    }

    @Override
    public CalculatorHandle createCalculator(final NamePattern algorithm, final NamePattern macAlgorithm, final byte[] data) throws CryptoException {
        // The derived key, not the raw constructor key, initializes the Mac, and the calculator
        // keeps the key, algorithm and Mac together.
        final Key key = this.deriveKey(algorithm, macAlgorithm, data);
        final Mac mac = helper.createMac(key, macAlgorithm);
        return new CalculatorHandle(new KeyedMacCalculator(this, macAlgorithm, key, mac));
    }

}
