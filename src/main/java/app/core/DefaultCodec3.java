/*
 * Codec in which every instance gets its own Buffer3 over a new Pool.
 */
package app.core;

public class DefaultCodec3 extends CodecBase {
    public DefaultCodec3() {
        super(new Buffer3( new Pool()));
    }
}
