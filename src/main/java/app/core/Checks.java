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
}
