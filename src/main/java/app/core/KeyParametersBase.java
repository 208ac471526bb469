package app.core;

/**
 * A discrete-log key (public or private half) with its domain parameters.
 */
public class KeyParametersBase
    extends EncodingOptions
{
    private KeyInfo parameters;

    public KeyParametersBase(boolean isPrivate, KeyInfo parameters)
    {
        super(isPrivate);
        this.parameters = parameters;
    }

    public KeyInfo getParameters()
    {
        return parameters;
    }
}
