/*
 * Supplies algorithm parameters that carry a freshly generated 16-byte initialization vector. They
 * are looked up under an algorithm name built from a literal and the shared provider. Initialising
 * from a parameter spec is not supported: engineInit always throws.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public class IvParamsSpi extends AlgorithmParamsSpi {
    @Override
    public AlgorithmParameters engineGenerateParameters() {
        byte[] iv = new byte[16];
        // The random field is filled lazily: a SecureRandom set earlier is reused, and a new one
        // is created only when none was set.
        if (this.random == null) {
            this.random = new SecureRandom();
        }

        this.random.nextBytes(iv);
        {
            short key = (short) (KeyProviderD.key() ^ 0xffffb410);
            short offset = (short) (KeyProviderD.key() ^ 0xffff981b);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                int codePoint = iterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                // Each code point of the name is shifted back by the key plus its position and
                // then forward by the offset.
                codes[index] = decoder.fromIndex(decoder.toIndex(codePoint) - (key + index) + offset);
            }

            String algorithm = new String(codes, 0, index);

            try {
                AlgorithmParameters params = AlgorithmParameters.getInstance(algorithm, ProviderHolder.provider);
                params.init(new IvParameterSpec(iv));
                return params;
            } catch (Exception e) {
                // Any failure in the lookup or in init leaves as an unchecked RuntimeException
                // whose text is the message of the original exception.
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
        {
            short key = (short) (KeySourceD.key() ^ 0xffffe85c);
            short offset = (short) (KeySourceD.key() ^ 0xffffafed);
            int[] codes = new int[""
                    .length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index;
            for (index = 0; iterator.hasNext(); ++index) {
                int codePoint = iterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes[index] = decoder.fromIndex(key + index + decoder.toIndex(codePoint) + offset);
            }

            String message = new String(codes, 0, index);
            // This is thrown whatever spec or random is passed. Its message is assembled the same
            // way as the algorithm name above.
            throw new InvalidAlgorithmParameterException(message);
        }
    }
}
