package app.core;

public class ConfigException
    extends FilterException
{
    private static final long SERIAL_VERSION = -6794031905674764776L;

    /**
     * create a configException with no message
     */
    public ConfigException()
    {
    }

    /**
     * create a configException with a descriptive message.
     * @param msg configuration error message
     */
    public ConfigException(String msg)
    {
        super(msg);
    }

    /**
     * create a configException with a descriptive message and a
     * root cause.
     * @param msg configuration error message
     * @param t the exception that serves as the root cause for this exception
     */
    public ConfigException(String msg, Throwable t)
    {
        super(msg, t);
    }
}
