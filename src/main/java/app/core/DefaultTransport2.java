/*
 * Builds an EcdsaSignature from a StringDecoder.Text string plus new buffer, output factory and
 * handler objects.
 */
package app.core;

public class DefaultTransport2 extends EcdsaSignature {
    public DefaultTransport2() {
        super(StringDecoder.Text("", (short) (KeyProvider.key() ^ 0x5015)), new ByteArrayBuffer2(null), new OutputFactory(), new Handler2(null));
    }
}
