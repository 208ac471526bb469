/*
 * A request body over a fixed ByteString. contentType returns the given MediaType, writeTo writes
 * all the bytes to the sink, and contentLength reports how many there are.
 */
package app.core;

import java.io.IOException;

public final class SourceWriter extends RequestBody {
    public final MediaType source;
    public final ByteString length;

    public SourceWriter(MediaType mediaType, ByteString byteString) {
        this.source = mediaType;
        this.length = byteString;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(this.length);
    }

    @Override
    public MediaType contentType() {
        return this.source;
    }

    @Override
    public long contentLength() throws IOException {
        // Matches exactly what writeTo writes; a 5-byte string reports 5.
        return this.length.size();
    }
}
