package app.core;

public class DecodeException
    extends RuntimeException
{
    /**
     * Basic constructor.
     */
    public DecodeException()
    {
    }

    /**
     * Create a DecodeException with the given detail message.
     *
     * @param message the message to be carried with the exception.
     */
    public DecodeException(
        String  message)
    {
        super(message);
    }
}
