/*
 * An unchecked exception for input of the wrong length, so callers need not declare it.
 */
package app.core;

public class DataLengthException
    extends RuntimeException
{
    public DataLengthException()
    {
    }

    public DataLengthException(String message)
    {
        super(message);
    }
}
