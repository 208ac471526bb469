/*
 * Base for a reader over a StreamCodec's source. It wraps the source's timeout in a
 * DelegatingTimeout, which getTimeout returns. closeSource moves the codec from state 5 to 6: it
 * first passes that timeout to detachTimeout, then tells the codec's allocation, if there is one,
 * that the stream finished.
 */
package app.core;

import java.io.IOException;

public abstract class AbstractSourceReader implements StreamDelegate {
    public boolean done;
    public final DelegatingTimeout timeout;
    public final StreamCodec stateHolder;

    private AbstractSourceReader(StreamCodec codec) {
        this.stateHolder = codec;
        this.timeout = new DelegatingTimeout(StreamCodec.getSource(stateHolder).getTimeout());
    }

    public AbstractSourceReader(StreamCodec codec, AccessMarker marker) {
        this(codec);
    }

    public final void closeSource(boolean force) throws IOException {
        // State 6 means the source is already closed; only state 5 may be closed.
        if (StreamCodec.getState(stateHolder) == 6) {
            return;
        }

        if (StreamCodec.getState(stateHolder) != 5) {
            // Any state other than 5 or 6 is rejected, and the current state number is appended to
            // the message.
            throw new IllegalStateException(StringDecoder.decodeText("", (short) (KeyProvider.key() ^ 0x4f16)) + StreamCodec.getState(stateHolder));
        }

        StreamCodec.detachTimeout(stateHolder, timeout);
        // The state is set to closed before the allocation is notified, so a repeated call returns
        // at the first check.
        StreamCodec.setState(stateHolder, 6);

        if (StreamCodec.getAllocation(stateHolder) != null) {
            // The allocation receives the inverse of force; for example, closeSource(true) passes
            // false.
            StreamCodec.getAllocation(stateHolder).onStreamFinished(!force, stateHolder);
        }
    }

    @Override public Timeout getTimeout() {
        return this.timeout;
    }

}
