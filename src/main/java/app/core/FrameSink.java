/*
 * Buffers outgoing bytes for one stream and sends them through the stream's connection as data
 * frames, each no larger than the stream's remaining write window. write collects bytes and sends
 * frames while at least MAX_BUFFER_SIZE bytes are waiting. flush sends everything, and close sends
 * the rest with an end-of-stream flag, or an empty final frame, and then lets the stream finish.
 * The window and the closed flag are changed only under the stream's monitor, and the network
 * write happens after that lock is released.
 */
package app.core;

import java.io.IOException;

public final class FrameSink implements ByteSink2 {

    public final Stream stream;

    /**
     * For example, writing 20000 bytes with a large window sends one 20000-byte frame. With a
     * 10000-byte window it sends 10000 and stops, because 10000 bytes left is below 16384.
     */
    private static final long MAX_BUFFER_SIZE = 16384;
    private final Buffer4 buffer;

    private boolean closed;

    private boolean finished;

    public FrameSink(Stream stream) {
        this.stream = stream;
        this.buffer = new Buffer4();
    }

    public static boolean isFinished(FrameSink x) {
       return x.finished;
    }

    public static boolean isClosed(FrameSink x) {
        return x.closed;
    }

    public static boolean setFinished(FrameSink x, boolean y) {
        return x.finished = y;
    }

    /**
     * Waits under the stream timeout until some window is free or the stream is finished, closed
     * or errored. It then reserves min(window, buffered) bytes before releasing the lock, so two
     * writers cannot spend the same window.
     */
    private void emitFrame(boolean outFinishedOnLastFrame) throws IOException {
        long toWrite;
        synchronized (stream) {
            stream.getTimeoutOf(stream).enter();
            try {
                while (stream.writeWindow <= 0
                        && !finished
                        && !closed
                        && stream.getErrorCodeOf(stream) == null) {
                    stream.awaitSignalOf(stream);
                }
            } finally {
                stream.getTimeoutOf(stream).exit();
            }
            stream.throwIfErroredOf(stream);
            toWrite = Math.min(stream.writeWindow, buffer.size());
            stream.writeWindow -= toWrite;
        }

        stream.getTimeoutOf(stream).enter();
        try {
            // The end flag is set only when this frame takes all buffered bytes. For example, with
            // 12000 bytes buffered and a 5000-byte window, close sends 5000 and 5000 without the
            // flag, then the last 2000 with it.
            stream.getConnectionOf(stream).writeData(stream.getStreamIdOf(stream), outFinishedOnLastFrame && toWrite == buffer.size(), buffer, toWrite);
        } finally {
            stream.getTimeoutOf(stream).exit();
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            // Checking the flag under the lock makes a second close return at once.
            if (closed) return;
        }
        // If stream.settings.finished is already set, no data and no final frame are sent. The
        // method still marks the sink closed, flushes and finishes.
        if (!stream.settings.finished) {
            if (buffer.size() > 0) {
                while (buffer.size() > 0) {
                    emitFrame(true);
                }
            } else {
                // Nothing buffered: send an empty final frame to end the stream.
                stream.getConnectionOf(stream).writeData(stream.getStreamIdOf(stream), true, null, 0);
            }
        }
        synchronized (stream) {
            // closed is set only after the final frame is sent, so emitFrame's wait loop still
            // runs while close is draining.
            closed = true;
        }
        stream.getConnectionOf(stream).flush();
        stream.finishIfNeededOf(stream);
    }

    @Override
    public void flush() throws IOException {
        synchronized (stream) {
            stream.throwIfErroredOf(stream);
        }
        // Flushes the connection after each frame instead of once at the end.
        while (buffer.size() > 0) {
            emitFrame(false);
            stream.getConnectionOf(stream).flush();
        }
    }

    @Override
    public Timeout timeout() {
        return stream.getTimeoutOf(stream);
    }

    @Override
    public void write(Buffer4 source, long byteCount) throws IOException {
        buffer.write(source, byteCount);
        while (buffer.size() >= MAX_BUFFER_SIZE) {
            emitFrame(false);
        }
    }
}
