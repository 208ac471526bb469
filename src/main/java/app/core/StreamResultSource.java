/*
 * Reads every byte from an InputSource through a new SourceStream and wraps them in a ReadResult.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public class StreamResultSource implements ResultSource {
    private InputSource source;

    public StreamResultSource(InputSource source) {
        this.source = source;
    }

    @Override
    public Asn1Primitive read() {
        try {
            return readAll();
        } catch (IOException e) {
            // read declares no checked exception, so ReadException is unchecked; the IOException
            // message is appended to a fixed prefix and the cause is kept.
            throw new ReadException(new StringBuilder(StringDecoder.decipherWithKeys("", (short) (KeyProviderD.key() ^ 0xffff9b21), (short) (KeyProviderD.key() ^ 0xffffd0e1))).append(e.getMessage()).toString(), e);
        }
    }

    @Override
    public InputStream openStream() {
        // Each call creates a fresh SourceStream, so each readAll reads through a new stream.
        return new SourceStream(this.source);
    }

    @Override
    public Asn1Primitive readAll() throws IOException {
        return new ReadResult(Streams.readBytes(openStream()));
    }
}
