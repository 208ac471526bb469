/*
 * IOException that keeps its cause in its own field and returns it from getCause; the message-only
 * constructor leaves the cause null.
 */
package app.core;

import java.io.IOException;

public class WrappedIOException2 extends IOException
{
    private final Throwable cause;

    public WrappedIOException2(
        String  message,
        Throwable cause)
    {
        super(message);

        this.cause = cause;
    }

    public WrappedIOException2(
        String message)
    {
        super(message);

        cause = null;
    }

    @Override
    public Throwable getCause()
    {
        return cause;
    }
}
