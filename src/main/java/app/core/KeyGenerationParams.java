package app.core;

import java.security.SecureRandom;

/**
 * Key generation input for discrete-log keys: the randomness and the domain parameters (strength: bits of p).
 */
public class KeyGenerationParams
    extends Initializer
{
    private KeyInfo parameters;

    public KeyGenerationParams(SecureRandom random, KeyInfo parameters)
    {
        super(random, parameters.getModulus().bitLength());
        this.parameters = parameters;
    }

    public KeyInfo getParameters()
    {
        return parameters;
    }
}
