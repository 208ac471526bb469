package app.core;

/**
 * Tests two byte arrays against each other under a custom matching rule.
 */
public interface ByteArrayMatcher
{
    public boolean matches(byte[] pattern, byte[] data);
}
