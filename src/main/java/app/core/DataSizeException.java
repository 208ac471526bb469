package app.core;

/**
 * Thrown when input data has a length the algorithm cannot take.
 */
public class DataSizeException
    extends DataLengthException
{
    public DataSizeException(String message)
    {
        super(message);
    }
}
