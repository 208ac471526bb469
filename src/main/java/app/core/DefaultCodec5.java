/*
 * A codec whose only setup is passing a new CodecEngine to BaseCodec.
 */
package app.core;

public class DefaultCodec5 extends BaseCodec {
    public DefaultCodec5() {
        super(new CodecEngine());
    }
}
