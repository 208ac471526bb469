/*
 * Sets up the codec base with an OAEP cipher backed by a new Pool.
 */
package app.core;

public class DefaultCryptoProvider extends CodecBase {

    public DefaultCryptoProvider() {
        super(new OaepCipher(new Pool()));
    }

}
