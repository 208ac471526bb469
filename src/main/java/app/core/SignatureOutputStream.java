/*
 * Adapts a java.security.Signature to an OutputStream, so data written through it goes straight
 * into signature.update. A SignatureException, such as one from an uninitialized signature, is
 * rethrown as WrappedIOException2. Its message is a runtime-decoded prefix plus the exception
 * text, because write may only throw IOException.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.security.Signature;
import java.security.SignatureException;

public class SignatureOutputStream extends OutputStream {
private final Signature signature;
public SignatureOutputStream(Signature signature) {
        this.signature = signature;
}
/**
 * {@inheritDoc}
 */
@Override
    public void write(int value) throws IOException {
try {
            // The cast keeps only the low 8 bits, as OutputStream.write(int) requires.
            signature.update((byte) value);
} catch (SignatureException e) {
            throw new WrappedIOException2(new StringBuilder().append(StringDecoder.decodeSecond("", (short) (KeyProvider.nextInt() ^ 0x753a))).append(e).toString(), e);
}
}
/**
 * {@inheritDoc}
 */
@Override
    public void write(byte[] buf, int off, int len) throws IOException {
try {
            signature.update(buf, off, len);
} catch (SignatureException e) {
            throw new WrappedIOException2(new StringBuilder().append(StringDecoder.decodeRange("", (short) (KeyProviderD.nextLong() ^ 0xffffdfd6), (short) (KeyProviderD.nextLong() ^ 0xffff8043))).append(e).toString(), e);
}
}
}
