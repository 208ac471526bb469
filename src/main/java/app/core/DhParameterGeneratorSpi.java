/*
 * Generates Diffie-Hellman parameters on the provider side. engineInit accepts only a
 * DHGenParameterSpec and records its prime size, exponent size and random source.
 * engineGenerateParameters then builds p and g with a helper generator and wraps them in an
 * AlgorithmParameters object from the held provider. keySize and random come from the superclass,
 * so without a prior engineInit call generation uses whatever the superclass holds there.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHGenParameterSpec;
import javax.crypto.spec.DHParameterSpec;

public class DhParameterGeneratorSpi extends AlgorithmParamsSpi {
    private int exponentSize = 0;

    @Override
    public AlgorithmParameters engineGenerateParameters() {
        // The helper is set up with the recorded prime size and a fixed 20, and a new SecureRandom
        // is used when no random source was given.
        DhParamGenerator algParams = new DhParamGenerator();
        if (this.random != null) {
            algParams.init(this.keySize, 20, this.random);
        } else {
            algParams.init(this.keySize, 20, new SecureRandom());
        }
        DhParameters params = algParams.generate();
        short key = (short) (SeedKeys.seedInt() ^ 0x7edb);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromOffset(decoder.toOffset(codePoint) - (key + key + i));
            i++;
        }
        // The algorithm name comes from moving each literal code point down by twice the key plus
        // its index.
        String str = new String(codePoints, 0, i);
        try {
            AlgorithmParameters engine = AlgorithmParameters.getInstance(str, ProviderHolder.provider);
            // The recorded exponent size is used as the private value length, and it starts at
            // zero if engineInit never set it.
            engine.init(new DHParameterSpec(params.getP(), params.getG(), this.exponentSize));
            return engine;
        } catch (Exception e) {
            // Any lookup or init failure comes out as an unchecked exception that keeps only the
            // message, not the original exception.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        if (params instanceof DHGenParameterSpec) {
            DHGenParameterSpec dhParams = (DHGenParameterSpec) params;
            this.keySize = dhParams.getPrimeSize();
            this.exponentSize = dhParams.getExponentSize();
            this.random = random;
            return;
        }
        // Any other spec type, null included, is rejected, and the fields keep their earlier
        // values.
        throw new InvalidAlgorithmParameterException(StringCodec.decodeWithKeys("",
                (short) (KeyProvider.nextInt() ^ 0x7870), (short) (KeyProvider.nextInt() ^ 0x3efd)));
    }
}
