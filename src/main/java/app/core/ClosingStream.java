/*
 * Wraps a SourceReader stream so that closing it first reports to the owner's parent, passing
 * false and the owner, and only then closes the underlying stream.
 */
package app.core;

import java.io.IOException;

public class ClosingStream extends BaseStream {
    public final StreamOwner owner;

    public ClosingStream(StreamOwner streamOwner, SourceReader reader) {
        super(reader);
        this.owner = streamOwner;
    }

    @Override
    public void close() throws IOException {
        StreamOwner.getParent(this.owner).onStreamFinished(false, this.owner);
        super.close();
    }
}
