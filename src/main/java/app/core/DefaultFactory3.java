/*
 * Codec built on a new DefaultCodecImpl passed to the BaseCodec constructor.
 */
package app.core;

public class DefaultFactory3 extends BaseCodec {
public DefaultFactory3() {
        super(new DefaultCodecImpl());
}
}
