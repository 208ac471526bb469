/*
 * Sets up BaseCipherSpi with a BlockModeWrapper around a new Config2 and the value 16.
 */
package app.core;

public class DefaultCodec6
extends BaseCipherSpi {
    public DefaultCodec6() {
        super(new BlockModeWrapper(new Config2()), 16);
    }
}
