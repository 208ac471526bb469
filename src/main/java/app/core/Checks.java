package app.core;

/**
 * Argument checks: each returns the value it is given, or throws a NullPointerException with the message when
 * the value is null.
 */
public final class Checks
{
    private Checks()
    {
    }

    public static <T> T requireNonNull(T value, String message)
    {
        if (value == null)
        {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T notNull(T value, String message)
    {
        return requireNonNull(value, message);
    }

    public static <T> T check(T value, String message)
    {
        return requireNonNull(value, message);
    }

    public static <T> T checkNotNull(T value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        }
        return value;
    }

    /** A hash of the array's contents: its length, then 31 times the hash plus each byte; never 0. */
    public static int hashBytes(byte[] bytes)
    {
        int hash = bytes.length;
        for (byte b : bytes)
        {
            hash = hash * 31 + b;
        }
        return hash == 0 ? 1 : hash;
    }
}
