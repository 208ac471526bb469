/*
 * Defines a block cipher: its block size, its key length, and encrypt and decrypt calls that each
 * read from one offset-addressed byte buffer into another and return an int.
 */
package app.core;

public interface BlockTransform {
    int getBlockSize();

    int getKeyLength();

    int encrypt(byte[] inputBuffer, int inputOffset,
                int inputLen, byte[] outputBuffer, int outputOffset);

    int decrypt(byte[] inputBuffer, int inputOffset,
                int inputLen, byte[] outputBuffer, int outputOffset);
}
