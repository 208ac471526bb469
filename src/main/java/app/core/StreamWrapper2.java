/*
 * Holds one of two stream sources together with its MediaType and adapts input streams to it. wrap
 * either delegates to InputSource2.wrapStream or tees the input into the OpenedStream's output.
 */
package app.core;

import java.io.InputStream;

public class StreamWrapper2 {
    private final MediaType source;
    private final Object stream;

    public StreamWrapper2(InputSource2 withChecksum) {
        this.source = withChecksum.getType();
        this.stream = withChecksum;
    }

    public StreamWrapper2(OpenedStream encrypted) {
        this.source = encrypted.getType();
        this.stream = encrypted;
    }

    public boolean isRawSource() {
        return this.stream instanceof OpenedStream;
    }

    public InputStream wrap(InputStream input) {
        if (this.stream instanceof InputSource2) {
            return ((InputSource2) this.stream).wrapStream(input);
        }
        return new TeeInputStream(input, ((OpenedStream) this.stream).getOutput());
    }

    /**
     * Valid only for instances built from an OpenedStream; for any other the cast throws
     * ClassCastException.
     */
    public byte[] getPayload() {
        return ((OpenedStream) this.stream).getBytes();
    }
}
