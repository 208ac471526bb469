package app.core;

/**
 * An error while building or reading an authentication message or its keys.
 */
public class CipherException
    extends Exception
{
    public CipherException(String message)
    {
        super(message);
    }

    public CipherException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
