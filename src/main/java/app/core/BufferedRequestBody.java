/*
 * Wraps a request body so it can be written more than once. At construction, a body that is
 * already repeatable and reports a length of zero or more is left as it is and every call goes to
 * the base class. Any other body is written once into memory, and later length, write and stream
 * calls are served from those bytes instead.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BufferedRequestBody extends RequestBodyBase {

    private final byte[] bufferedBytes;

    public BufferedRequestBody(Context3 body) throws IOException {
        super(body);
        // Example: a one-shot body reporting length -1 fails this test and is buffered, while a
        // repeatable body of length 120 is not buffered.
        if (body.isRepeatable() && body.contentLength() >= 0L) {
            bufferedBytes = null;
        } else {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            body.writeTo(buffer);
            buffer.flush();
            bufferedBytes = buffer.toByteArray();
        }
    }

    @Override
    public long contentLength() {
        return (bufferedBytes != null) ? bufferedBytes.length : super.contentLength();
    }

    @Override
    public boolean isOneShot() {
        // Buffered bytes can be replayed any number of times, so the body counts as one-shot or
        // duplex only when nothing was buffered and the base says so.
        return (bufferedBytes == null) && super.isOneShot();
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isDuplex() {
        return (bufferedBytes == null) && super.isDuplex();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        Checks.requireNonNull(out, StringDecoder.decode("", (short) (SeedKeys.nextKey() ^ 0x3c33)));
        if (bufferedBytes != null) {
            out.write(bufferedBytes);
        } else {
            super.writeTo(out);
        }
    }

    @Override
    public InputStream toInputStream() throws IOException {
        return (bufferedBytes != null) ? new ByteArrayInputStream(bufferedBytes) : super.toInputStream();
    }

}
