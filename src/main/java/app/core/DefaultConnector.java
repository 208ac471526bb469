/*
 * Configures EcdsaSignature with a string from StringDecoder, a Sha256Digest2, a DsaSigner and a
 * Handler2 built with null.
 */
package app.core;

public class DefaultConnector extends EcdsaSignature {

    public DefaultConnector() {
        super(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x14b)), new Sha256Digest2(), new DsaSigner(),
            new Handler2(null));
    }
}
