/*
 * Supplies cipher-filtered input streams. wrap lays a CipherInputStream using the stored Cipher
 * over any stream it is given, and getKeyParams returns the NamePattern fixed at construction.
 */
package app.core;

import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

public class CipherStreamFactory2
        implements InputSource2
{
    public final CipherStreamFactory3 source;
    private final NamePattern keyParams;
    private final Cipher cipher;

    public CipherStreamFactory2(CipherStreamFactory3 source, NamePattern keyParams, Cipher cipher)
    {
        this.source = source;
        this.keyParams = keyParams;
        this.cipher = cipher;
    }

    @Override
    public InputStream wrap(InputStream source)
    {
        // Every wrapped stream shares this one Cipher instance, so it must be initialized before
        // wrapping.
        return new CipherInputStream(source, this.cipher);
    }

    @Override
    public NamePattern getKeyParams()
    {
        return this.keyParams;
    }
}
