/*
 * Creates a fresh ByteStream over the source's content with a fixed buffer size on each open.
 * openUnchecked turns an IOException into a ReadException that keeps its message and cause, and
 * getBody passes straight through to the source.
 */
package app.core;

import java.io.IOException;

public class StreamSource implements ResourceFactory {

    private final InputSource source;
    private final int bufferSize;

    public StreamSource(int bufferSize, InputSource source) {
        this.bufferSize = bufferSize;
        this.source = source;
    }

    @Override
    public Asn1Primitive openUnchecked() {
        try {
            return open();
        } catch (IOException io) {
            throw new ReadException(io.getMessage(), io);
        }
    }

    @Override
    public Asn1Primitive open() throws IOException {
        return new ByteStream(bufferSize, source.getContent());
    }

    @Override
    public AlgorithmParams3 getBody() throws IOException {
        return source.getBody();
    }
}
