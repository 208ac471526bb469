/*
 * Checked exception whose cause lives in its own field; getCause returns null when only a message
 * was given.
 */
package app.core;

public class ChainedException2
    extends Exception
{
    private Throwable cause;

    public ChainedException2(
        String msg)
    {
        super(msg);
    }

    public ChainedException2(
        String      msg,
        Throwable   cause)
    {
        super(msg);
        this.cause = cause;
    }

    @Override
    public Throwable getCause()
    {
        return cause;
    }
}
