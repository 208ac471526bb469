/*
 * Passes each byte read from the wrapped stream into the digest as it is read, so the digest
 * covers exactly the bytes handed to the caller. The base class routes read(byte[]) through the
 * three-argument read, so that call is digested too.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Data digesting stream wrapper.
 */
public class DigestingInputStream2 extends FilterInputStream {
    public Digest3 digest;

    /**
     * Constructor.
     * @param in   stream to digest data
     * @param digest digest instance
     */
    public DigestingInputStream2(InputStream in, Digest3 digest) {
        super(in);
        this.digest = digest;
    }

    public Digest3 getDigest() {
        return digest;
    }

    @Override
    public int read() throws IOException {
        int b = in.read();

        // The end-of-stream value -1 is not fed to the digest.
        if (b >= 0) {
            digest.update((byte)b);
        }

        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);

        if (n > 0) {
            digest.update(b, off, n);
        }

        return n;
    }
}
