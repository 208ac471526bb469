/*
 * A checked exception, with an optional message and cause, thrown when a cryptographic operation
 * fails.
 */
package app.core;

public class CryptoException
    extends Exception
{
    public CryptoException()
    {
    }

    public CryptoException(String message)
    {
        super(message);
    }

    public CryptoException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
