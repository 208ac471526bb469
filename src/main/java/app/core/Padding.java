package app.core;

import java.security.SecureRandom;

/**
 * A block padding: fills the tail of the last block and reads back how many bytes were added.
 */
public interface Padding
{
    void setRandom(SecureRandom random) throws IllegalArgumentException;

    String getName();

    /** Pads block from offset to its end; returns the number of bytes added. */
    int pad(byte[] block, int offset);

    /** Returns the number of pad bytes at the end of block. */
    int unpad(byte[] block) throws StateException;
}
