/*
 * Passes a BlockModeCipher on a SecureRandomSource, with 8, and 128 to the parent.
 */
package app.core;

public class  Key128Factory extends  BlockCipherSpi2
{
    public Key128Factory()
    {
        super(new BlockModeCipher(new SecureRandomSource(), 8),128);
    }
}
