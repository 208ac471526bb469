package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A logical bidirectional stream.
 */
public final class Stream {

    private final int streamId;
    private final Registry2 connection;
    private final List<HeaderEntry> requestHeaders;
    public final FrameSink sink;
    private final StreamSource source;

    public long readBytesUnacked = 0;
    /**
     * Headers sent by the peer, or null until they arrive.
     */
    private List<HeaderEntry> responseHeaders;

    /**
     * The reason why this stream was abnormally closed, or null. Once set it
     * is never cleared.
     */
    private ErrorCode errorCode = null;

    /**
     * Creates a stream over the given connection.
     *
     * @param outFinished initial finished state of the sink
     * @param inFinished  initial finished state of the source
     */
    public Stream(int streamId, Registry2 connection, boolean outFinished,
        boolean inFinished, List<HeaderEntry> requestHeaders) {
        if (connection == null) {
            throw new NullPointerException(StringDecoder.decodeJ("", (short) (KeyProviderD.nextLong() ^ 0xfffff962), (short) (KeyProviderD.nextLong() ^ 0xffffa22c)));
        }
        if (requestHeaders == null) {
            throw new NullPointerException(StringDecoder.decodeG("", (short) (KeyProviderD.nextLong() ^ 0xffffbf7d)));
        }
        this.streamId = streamId;
        this.connection = connection;
        this.writeWindow = connection.peerSettings.getInitialWindowSize(65536);
        this.source = new StreamSource(this, connection.localSettings.getInitialWindowSize(65536), null);
        this.sink = new FrameSink(this);
        StreamSource.setFinished(this.source, inFinished);
        FrameSink.setFinished(this.sink, outFinished);
        this.requestHeaders = requestHeaders;
    }

    /**
     * Throws IOException if the stream was abnormally closed.
     */
    private void throwIfErrored() throws IOException {
        if (FrameSink.isClosed(sink)) {
            short key = (short) (KeyProvider.nextInt() ^ 0x4c81);
            short offset = (short) (KeyProvider.nextInt() ^ 0x33ac);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShift shift = CharShift.of(codePoint);
                chars[count] = shift.fromIndex(shift.toIndex(codePoint) - (key + count) - offset);
                count++;
            }
            throw new IOException(new String(chars, 0, count));
        }
        if (FrameSink.isFinished(sink)) {
            throw new IOException(StringDecoder.decodeA("", (short) (SeedKeys.nextInt() ^ 0x2093)));
        }
        if (errorCode != null) {
            throw new IOException(StringDecoder.decodeP("", (short) (SeedKeys.nextInt() ^ 0x395b), (short) (SeedKeys.nextInt() ^ 0x586c)) + errorCode);
        }
    }

    public static ErrorCode errorCodeOf(Stream stream) {
        return stream.errorCode;
    }

    public static StreamTimeout readTimeoutOf(Stream stream) {
        return stream.readTimeout;
    }

    public static void runFinishIfNeeded(Stream stream) throws IOException {
        stream.finishIfNeeded();
    }

    public static StreamTimeout writeTimeoutOf(Stream stream) {
        return stream.writeTimeout;
    }

    public static void runThrowIfErrored(Stream stream) throws IOException {
        stream.throwIfErrored();
    }

    public static int streamIdOf(Stream stream) {
        return stream.streamId;
    }

    public static void runAwaitSignal(Stream stream) throws InterruptedIOException {
        stream.awaitSignal();
    }

    public static Registry2 connectionOf(Stream stream) {
        return stream.connection;
    }

    /**
     * Sets the error code unless one is already set or both directions are
     * finished. Returns true if it was set by this call.
     */
    private boolean trySetErrorCode(ErrorCode errorCode) {
        synchronized (this) {
            if (this.errorCode != null) {
                return false;
            }
            if (StreamSource.isClosed(source) && FrameSink.isFinished(sink)) {
                return false;
            }
            this.errorCode = errorCode;
            notifyAll();
        }

        connection.removeIfIdle(streamId);
        return true;
    }

    private void finishIfNeeded() throws IOException {
        final boolean open;
        final boolean closeStream;
        synchronized (this) {
            closeStream = !(StreamSource.isClosed(source)) && StreamSource.hasBytes(source) && (FrameSink.isFinished(sink) || FrameSink.isClosed(sink));
            open = hasPendingWork();
        }

        if (closeStream) {
            close(ErrorCode.CANCEL);
        } else if (!open) {
            connection.removeIfIdle(streamId);
        }
    }

    private void awaitSignal() throws InterruptedIOException {
        try {
            wait();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        }
    }

    public int getStreamId() {
        return streamId;
    }

    public Registry2 getConnection() {
        return connection;
    }

    /**
     * Returns the response headers sent by the peer, blocking until they
     * arrive.
     *
     * @throws IOException if the stream was closed with an error first.
     */
    public synchronized List<HeaderEntry> takeHeaders() throws IOException {
        readTimeout.enter();
        try {
            while (responseHeaders == null &&
                    errorCode == null) {
                awaitSignal();
            }
        } finally {
            readTimeout.exit();
        }

        if (responseHeaders != null) {
            return responseHeaders;
        }

        throw new IOException(StringDecoder.text("", (short) (KeyProviderD.nextLong() ^ 0xffff87d2)) + errorCode);
    }

    public List<HeaderEntry> getRequestHeaders() {
        return requestHeaders;
    }

    /**
     * Sends the response headers. When {@code outFinished} is false the sink
     * is marked finished and the connection is flushed.
     *
     * @throws IllegalStateException if headers were already set.
     */
    public void sendHeaders(List<HeaderEntry> responseHeaders, boolean outFinished) throws IOException {
        boolean outFinished2 = false;
        synchronized (this) {
            if (responseHeaders == null) {
                short key = (short) (SeedKeys.nextInt() ^ 0x757d);
                short offset = (short) (SeedKeys.nextInt() ^ 0x2e64);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharShift shift = CharShift.of(codePoint);
                    chars[count] = shift.fromIndex(key + count + shift.toIndex(codePoint) - offset);
                    count++;
                }
                throw new NullPointerException(new String(chars, 0, count));
            }
            if (this.responseHeaders != null) {
                short key = (short) (SeedKeys.nextInt() ^ 0x2dda);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharShift shift = CharShift.of(codePoint);
                    chars[count] = shift.fromIndex(shift.toIndex(codePoint) - (key + count));
                    count++;
                }
                throw new IllegalStateException(new String(chars, 0, count));
            }
            this.responseHeaders = responseHeaders;
            if (!outFinished) {
                FrameSink.setFinished(sink, true);
                outFinished2 = true;
            }
        }
        connection.writeHeaders(streamId, outFinished2, responseHeaders);
        if (outFinished2) {
            connection.flush();
        }
    }

    /**
     * Returns the sink used to write data to the peer.
     *
     * @throws IllegalStateException if no response headers are set and this
     *                               stream was not initiated locally.
     */
    public ByteSink2 getSink() {
        synchronized (this) {
            if (responseHeaders == null && !isLocallyInitiated()) {
                short key = (short) (SeedKeys.nextInt() ^ 0x4f2b);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharShift shift = CharShift.of(codePoint);
                    chars[count] = shift.fromIndex(key + key + count + shift.toIndex(codePoint));
                    count++;
                }
                throw new IllegalStateException(new String(chars, 0, count));
            }
        }
        return sink;
    }

    /**
     * Returns true if this stream is still open: no error code is set and
     * either direction is still active or the response headers are missing.
     */
    public synchronized boolean hasPendingWork() {
        if (errorCode != null) {
            return false;
        }
        if ((StreamSource.isClosed(source) || StreamSource.hasBytes(source)) && (FrameSink.isFinished(sink) || FrameSink.isClosed(sink))
            && responseHeaders != null) {
            return false;
        }
        return true;
    }

    /**
     * Returns true if this stream was created by this peer.
     */
    public boolean isLocallyInitiated() {
        boolean streamIsClient = ((streamId & 1) == 1);
        return connection.client == streamIsClient;
    }

    public synchronized ErrorCode getErrorCode() {
        return errorCode;
    }

    public SourceReader getSource() {
        return source;
    }

    /**
     * @param headers the headers that the peer sent.
     */
    public void receiveHeaders(List<HeaderEntry> headers, HeaderFrame mode) {
        ErrorCode errorCode = null;
        boolean open = true;
        synchronized (this) {
            if (responseHeaders == null) {
                if (mode.isInvalid()) {
                    errorCode = ErrorCode.PROTOCOL_ERROR;
                } else {
                    this.responseHeaders = headers;
                    open = hasPendingWork();
                    notifyAll();
                }
            } else {
                if (mode.isReset()) {
                    errorCode = ErrorCode.STREAM_IN_USE;
                } else {
                    List<HeaderEntry> newHeaders = new ArrayList<>();
                    newHeaders.addAll(responseHeaders);
                    newHeaders.addAll(headers);
                    this.responseHeaders = newHeaders;
                }
            }
        }

        if (errorCode != null) {
            closeLater(errorCode);
        } else if (!open) {
            connection.removeIfIdle(streamId);
        }
    }

    public void receiveFin() {
        boolean open;
        synchronized (this) {
            StreamSource.setFinished(source, true);
            open = hasPendingWork();
            notifyAll();
        }
        if (!open) {
            connection.removeIfIdle(streamId);
        }
    }

    public synchronized void receiveRstStream(ErrorCode errorCode) {
        if (this.errorCode == null) {
            this.errorCode = errorCode;
            notifyAll();
        }
    }

    public long writeWindow;

    public void receiveData(BufferedSource in, int length) throws IOException {
        source.receive(in, length);
    }

    /**
     * Sets the error code and resets the stream on the connection right away.
     */
    public void close(ErrorCode errorCode) throws IOException {
        if (!trySetErrorCode(errorCode)) return;
        connection.rstNow(streamId, errorCode);
    }

    /**
     * Sets the error code and has the connection reset the stream later.
     */
    public void closeLater(ErrorCode errorCode) {
        if (!trySetErrorCode(errorCode)) {
            return;
        }
        connection.rstLater(streamId, errorCode);
    }

    private final StreamTimeout readTimeout = new StreamTimeout(this);
    private final StreamTimeout writeTimeout = new StreamTimeout(this);

    /**
     * Returns the timeout used while waiting for response headers.
     */
    public Timeout getReadTimeout() {
        return readTimeout;
    }

    public Timeout getWriteTimeout() {
        return writeTimeout;
    }

    public void addWriteWindow(long delta) {
        writeWindow += delta;
        if (delta > 0) notifyAll();
    }
}
