/*
 * Parameter engine that fills a fresh random 16-byte IV and wraps it in AlgorithmParameters, taken
 * from the shared provider for an algorithm named at run time. It refuses any caller-supplied
 * spec.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public class IvAlgorithmParameters extends AlgorithmParamsSpi {
    @Override
    public AlgorithmParameters engineGenerateParameters() {
        byte[] bArr = new byte[16];
        if (this.random == null) {
            // The random source is created on first use and then reused by later calls.
            this.random = new SecureRandom();
        }
        this.random.nextBytes(bArr);
        try {
            // The algorithm name is computed from a seed, and the instance comes from the provider
            // held in ProviderHolder.
            AlgorithmParameters instance = AlgorithmParameters.getInstance(StringDecoder.decode("", (short) (KeySourceD.seed() ^ -15686)), ProviderHolder.provider);
            instance.init(new IvParameterSpec(bArr));
            return instance;
        } catch (Exception e) {
            // Any lookup or init failure surfaces as an unchecked exception that carries only the
            // original message.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec algorithmParameterSpec, SecureRandom secureRandom) throws InvalidAlgorithmParameterException {
        // Decode the exception message.
        short key = (short) (SeedKeys.seed() ^ 18480);
        int[] iArr = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            iArr[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i));
            i++;
        }
        // Every call to engineInit throws, whatever spec or random source is passed, so parameters
        // can only be generated.
        throw new InvalidAlgorithmParameterException(new String(iArr, 0, i));
    }
}
