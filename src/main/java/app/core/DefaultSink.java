/*
 * A BaseCodec preset with a Codec that wraps a new Buffer2.
 */
package app.core;

public class DefaultSink extends BaseCodec {

    public DefaultSink() {
        super(new Codec(new Buffer2()));
    }
}
