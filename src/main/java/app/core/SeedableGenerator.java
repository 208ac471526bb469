package app.core;

/**
 * A pseudo-random byte generator that takes extra seed material.
 */
public interface SeedableGenerator
{
    void absorb(byte[] seed);

    void absorbLong(long seed);

    void nextBytes(byte[] bytes);

    void processBytes(byte[] bytes, int start, int len);
}
