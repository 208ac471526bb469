/*
 * Configures a BaseCodec with a new Codec built over a CodecCore, plus the value 64.
 */
package app.core;

public class DefaultBufferPool extends BaseCodec {

    public DefaultBufferPool() {
        super(new Codec(new CodecCore()), 64);
    }
}
