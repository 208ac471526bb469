/*
 * Configures BaseBuffer with a name built by StringDecoder, the value 128 and a new DefaultConfig.
 */
package app.core;

public class DefaultBufferConfig
extends BaseBuffer {
    public DefaultBufferConfig() {
        super(StringDecoder.decode("", (short)(KeyProvider4.value() ^ 0xFFFF977A)), 128, new DefaultConfig());
    }
}
