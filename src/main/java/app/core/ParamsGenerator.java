/*
 * Generates algorithm parameters by running a ParamsBuilder with the inherited strength and random
 * source, then wrapping the generated modulus, order and base in a spec that initialises an
 * AlgorithmParameters instance from the app's provider. Initialising from an explicit parameter
 * spec is not supported and always throws.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

public class ParamsGenerator extends AlgorithmParamsSpi {

    @Override
    public AlgorithmParameters engineGenerateParameters() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();

        // Falls back to a new SecureRandom when no random source was supplied.
        if (random != null) {
            paramsBuilder.init(strength, 2, random);
        } else {
            paramsBuilder.init(strength, 2, new SecureRandom());
        }
        ParamsHolder paramsHolder = paramsBuilder.generate();

        try {
            AlgorithmParameters params = AlgorithmParameters.getInstance("", ProviderHolder.provider);

            params.init(new ParamsSpecWrapper(new ParamsSpec(paramsHolder.getModulus(),
                    paramsHolder.getOrder(),
                    paramsHolder.getBase())));

            return params;
        } catch (Exception e) {
            // Any failure from getInstance or init is rethrown unchecked, keeping only its
            // message.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void engineInit(AlgorithmParameterSpec paramSpec, SecureRandom secureRandom) throws
            InvalidAlgorithmParameterException {
        throw new InvalidAlgorithmParameterException("");
    }
}
