/*
 * Defines the write side of a stream-multiplexed framing connection: preface, settings, headers,
 * syn frames, data, push promises, pings, window updates, resets and go-away, plus flush. Streams
 * are named by int ids. Every method can throw IOException, and close() comes from Closeable.
 */
package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface FrameWriter extends Closeable {
    int maxDataLength();

    void headers(boolean outFinished, int streamId, List<HeaderEntry> headerBlock) throws IOException;

    void ping(boolean ack, int payload1, int payload2) throws IOException;

    void pushPromise(int streamId, int promisedStreamId, List<HeaderEntry> headerBlock) throws IOException;

    void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException;

    void settings(Settings settings) throws IOException;

    void flush() throws IOException;

    void synReply(int streamId, List<HeaderEntry> headerBlock) throws IOException;

    /**
     * Writes byteCount bytes taken from source as one data frame on the stream; outFinished marks
     * the stream's last frame.
     */
    void data(boolean outFinished, int streamId, Buffer4 source, int byteCount) throws IOException;

    void windowUpdate(int streamId, long windowSizeIncrement) throws IOException;

    void connectionPreface() throws IOException;

    void rstStream(int streamId, ErrorCode errorCode) throws IOException;

    void applySettings(Settings settings) throws IOException;

    void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List<HeaderEntry> headerBlock) throws IOException;
}
