/*
 * Without a provider, builds on a Codec backed by a ByteCodec.
 */
package app.core;

public class DefaultCodec extends BaseCodec {
    public DefaultCodec() {
        super(new Codec(new ByteCodec()));
    }

    public DefaultCodec(ObjectAdapterProvider provider) {
        super(provider);
    }
}
