package app.core;

/**
 * Base of the checked cipher-text and state errors.
 */
public class ExceptionBase
    extends CryptoException
{
    public ExceptionBase()
    {
    }

    public ExceptionBase(String message)
    {
        super(message);
    }
}
