/*
 * Stream listener that discards all input. Data payloads are consumed from the source and dropped,
 * while headers, push promises and resets are accepted and nothing is done with them.
 */
package app.core;

import java.io.IOException;
import java.util.List;

/**
 * A Handler which ignores all received data.
 */
public final class NoOpHandler implements StreamListener {

    public NoOpHandler() {
    }


    @Override
    public void onRstStream(int streamId, ErrorCode errorCode) {
    }

    @Override
    public boolean onData(int streamId, ByteSource source, int length, boolean inFinished)
            throws IOException {
        // Skipping exactly length bytes consumes this frame's payload before true is returned.
        source.skip(length);
        return true;
    }

    @Override
    public boolean onHeaders(int streamId, List<HeaderField> headers, boolean inFinished) {
        return true;
    }


    @Override
    public boolean onPushPromise(int streamId, List<HeaderField> requestHeaders) {
        return true;
    }
}
