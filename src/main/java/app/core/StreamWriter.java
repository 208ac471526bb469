package app.core;

/**
 * A pseudo-random byte generator that takes extra seed material (as a frame of bytes or a long).
 */
public interface StreamWriter
{
    void writeFrame(byte[] seed);

    void processLong(long seed);

    void processBytes(byte[] bytes);

    void processBytes(byte[] bytes, int start, int len);
}
