/*
 * Gives the algorithm parameter SPIs a shared format test, in which a null format counts as ASN.1.
 * It also gives a getParameterSpec that checks its argument before handing it to the subclass, so
 * resolveParameterSpec never receives null.
 */
package app.core;

import java.security.AlgorithmParametersSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * Base of the algorithm parameter SPIs: a null spec class is refused, the rest goes to resolveParameterSpec.
 */
public abstract class AbstractAlgorithmParameters extends AlgorithmParametersSpi
{
    protected boolean isASN1Format(String format)
    {
        return format == null || format.equals("ASN.1");
    }

    @Override
    protected AlgorithmParameterSpec engineGetParameterSpec(Class paramSpec) throws InvalidParameterSpecException
    {
        if (paramSpec == null)
        {
            throw new NullPointerException("argument to getParameterSpec must not be null");
        }
        return resolveParameterSpec(paramSpec);
    }

    public abstract AlgorithmParameterSpec resolveParameterSpec(Class paramSpec) throws InvalidParameterSpecException;
}
