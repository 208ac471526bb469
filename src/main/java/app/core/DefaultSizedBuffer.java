/*
 * Fixes the superclass to a fresh RC4Cipher engine, with 16 as its second argument.
 */
package app.core;

public class DefaultSizedBuffer extends BlockCipherSpi2 {
    public DefaultSizedBuffer() {
        super(new RC4Cipher(), 16);
    }
}
