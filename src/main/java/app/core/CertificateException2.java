/*
 * Checked exception that keeps its cause in its own field and returns it from both getCause and
 * getWrappedCause; the message-only constructor leaves it null.
 */
package app.core;

/**
 * a generic exception wrapper including an inner cause.
 */
public class CertificateException2
    extends Exception implements CauseHolder
{
    private Throwable cause;

    public CertificateException2(String message)
    {
        this(message, null);
    }

    public CertificateException2(String message, Throwable cause)
    {
        super(message);
        this.cause = cause;
    }

    public Throwable getWrappedCause()
    {
        return cause;
    }

    @Override
    public Throwable getCause()
    {
        return cause;
    }
}
