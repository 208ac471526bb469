/*
 * Pairs a fixed parameter object with a ready Cipher, and wraps raw input streams so that reads
 * from them return bytes processed by that cipher.
 */
package app.core;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class CipherStreamFactory
implements InputSource2 {
    private final NamePattern parameters;
    public final DecryptorProvider key;
    private final Cipher cipher;

    public CipherStreamFactory(DecryptorProvider key, NamePattern parameters, Cipher cipher) {
        this.key = key;
        this.parameters = parameters;
        this.cipher = cipher;
    }

    @Override
    public InputStream wrapInputStream(InputStream in) {
        // Every returned stream is built over the same Cipher instance, so reading from any of
        // them advances that one cipher's state.
        return new CipherInputStream(in, this.cipher);
    }

    @Override
    public NamePattern getParameters() {
        return this.parameters;
    }
}
