/*
 * Preset codec that wraps a DefaultCodecImpl in a Codec and passes it to BaseCodec along with 128.
 */
package app.core;

public class BufferedCodec extends BaseCodec {
    public BufferedCodec() {
        super(new Codec(new DefaultCodecImpl()), 128);
    }
}
