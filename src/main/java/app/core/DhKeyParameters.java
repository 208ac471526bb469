/*
 * Ties a Diffie-Hellman key to its domain parameters. Equality compares only the parameters, while
 * the hash combines isEmpty from the superclass with the parameters' hash.
 */
package app.core;

/**
 * A Diffie-Hellman key half with its domain parameters.
 */
public class DhKeyParameters
    extends EncodingOptions
{
    private final ModulusSpec params;

    protected DhKeyParameters(boolean isPrivate, ModulusSpec params)
    {
        super(isPrivate);
        this.params = params;
    }

    public ModulusSpec getParams()
    {
        return params;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof DhKeyParameters))
        {
            return false;
        }
        DhKeyParameters other = (DhKeyParameters)obj;
        // Null parameters equal only null parameters; no superclass state takes part in the
        // comparison.
        return params == null ? other.params == null : params.equals(other.params);
    }

    @Override
    public int hashCode()
    {
        return (isEmpty() ? 0 : 1) ^ (params == null ? 0 : params.hashCode());
    }
}
