/*
 * Adapts a CipherHolder to the CipherSource interface, but only the parameters come from the
 * holder: getSpec and getInputStream return null, and createCipher throws CryptoException on every
 * call.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.security.Provider;

import javax.crypto.SecretKey;

public class CipherSourceWrapper implements CipherSource {
    public final CipherHolder source;

    public CipherSourceWrapper(CipherHolder source) {
        this.source = source;
    }

    @Override
    public NamePattern getParameters() {
        // Delegates to the static CipherHolder.mediaTypeOf, passing the wrapped holder.
        return CipherHolder.mediaTypeOf(this.source);
    }

    @Override
    public Object getSpec() {
        return null;
    }

    @Override
    public CipherHandle createCipher(SecretKey key, Provider provider) throws CryptoException {
        throw new CryptoException(StringDecoder.decodeString("",
                (short) (KeyProvider.nextInt() ^ 0x1613)));
    }

    @Override
    public InputStream getInputStream() throws IOException, CryptoException {
        return null;
    }
}
