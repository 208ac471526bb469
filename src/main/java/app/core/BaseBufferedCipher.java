package app.core;

/**
 * Base of the buffered ciphers that set up their own block cipher and buffer (such as the padded one).
 */
public abstract class BaseBufferedCipher
    extends BufferedCipher
{
    protected BaseBufferedCipher()
    {
    }
}
