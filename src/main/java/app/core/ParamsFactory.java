/*
 * Produces HTTP/2 frame readers and writers over the given streams, plus a shared default
 * connection spec. It also exposes kind constants and a byte array that is built once when the
 * class loads.
 */
package app.core;

import java.io.UnsupportedEncodingException;

public final class ParamsFactory
        implements ProviderFactory {
    public static final int KIND_NONE = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    public static final int KIND_SIX = 6;
    public static final int KIND_SEVEN = 7;
    public static final int KIND_EIGHT = 8;
    public static final int KIND_NINE = 9;

    public static final int KIND_ONE_ALT = 1;
    public static final int KIND_TWO_ALT = 2;
    public static final int KIND_THREE_ALT = 3;
    public static final byte[] ENCODED_BYTES;

    static {
        // The text is turned into UTF-8 bytes. Every Java platform must support UTF-8, so the
        // catch turns a failure that cannot happen into an AssertionError.
        String text = StringDecoder.decodeWithKey("", (short) (SeedKeys.seed() ^ 0x4e72));
        try {
            ENCODED_BYTES = text.getBytes(Utils2.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError();
        }
    }

    @Override
    public FrameWriter createSigner(BufferedSink bufferedSink, boolean flag) {
        // The boolean is handed unchanged to the writer, and createVerifier below passes its flag
        // the same way to the reader.
        return new Http2FrameWriter(bufferedSink, flag);
    }

    @Override
    public ConnectionSpec2 createEngine() {
        return ConnectionSpec2.DEFAULT;
    }

    @Override
    public ChunkReader createVerifier(BufferedSource bufferedSource, boolean flag) {
        return new Http2FrameReader(bufferedSource, flag);
    }

    public ParamsFactory() {
    }
}
