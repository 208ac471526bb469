/*
 * Cipher SPI preset that passes a BlockCipherMode around a BlockCipherEngine, with 16, to
 * BaseCipherSpi.
 */
package app.core;

public class DefaultChunkBuffer extends BaseCipherSpi{
    public DefaultChunkBuffer() {
        super(new BlockCipherMode(new BlockCipherEngine()), 16);
    }
}
