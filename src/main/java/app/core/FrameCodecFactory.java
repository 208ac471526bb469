/*
 * Factory that hands out a ChunkReaderImpl, the shared default ConnectionSpec2 and a
 * FrameWriterImpl, each wrapped around the given source or sink. It also holds static helpers for
 * frames: 24-bit big-endian length reading and writing, payload length after padding, and
 * exception builders. The constants name frame types, flags and masks.
 */
package app.core;

import java.io.IOException;
import java.util.logging.Logger;

public final class FrameCodecFactory implements ProviderFactory
{
    public static final byte TYPE_FOUR = 4;
    public static final byte TYPE_ONE = 1;
    /**
     * 16384 is 2^14.
     */
    public static final int DEFAULT_FRAME_SIZE = 16384;
    public static final byte FLAG_ZERO = 0;
    public static final byte FLAG_ONE = 1;
    public static final byte TYPE_SEVEN = 7;
    public static final byte TYPE_NINE = 9;
    public static final byte TYPE_THREE = 3;
    public static final byte TYPE_EIGHT = 8;
    public static final byte FLAG_EIGHT = 8;
    public static final byte FLAG_FOUR = 4;
    public static final byte TYPE_TWO = 2;
    public static final byte TYPE_ZERO = 0;
    public static final byte TYPE_FIVE = 5;
    public static final byte MASK_ONE = 1;
    public static final byte FLAG_THIRTY_TWO = 32;
    public static final byte TYPE_SIX = 6;
    public static final byte MASK_FOUR = 4;
    public static final byte MASK_THIRTY_TWO = 32;
    private static final Logger LOG = Logger.getLogger(FrameLog.class.getName());

    /**
     * The settings bytes are decoded once, when the class loads, using two keys.
     */
    private static final ImmutableBytes defaultSettings = ImmutableBytes.of(StringDecoder.decodeWithKeys("",
            (short) (KeyStream.next() ^ 0x70f8), (short) (KeyStream.next() ^ 0x7c04)));

    @Override
    public ChunkReader createVerifier(FrameSource source, boolean is_chunk_way)
    {
        return new ChunkReaderImpl(source, 4096, is_chunk_way);
    }

    @Override
    public ConnectionSpec2 createEngine()
    {
        return ConnectionSpec2.DEFAULT;
    }

    @Override
    public FrameWriter createSigner(FrameSink sink, boolean is_output_parity_launch)
    {
        return new FrameWriterImpl(sink, is_output_parity_launch);
    }

    /**
     * Declared to return an exception, so callers can write throw illegalArgument(...).
     * throwIllegalArgument throws first, so this method never returns normally.
     */
    public static IllegalArgumentException illegalArgument(String message, Object[] args)
    {
        return throwIllegalArgument(message, args);
    }

    public static int computePayloadLength(int length, byte flags, short padding)
            throws IOException
    {
        return computePadding(length, flags, padding);
    }

    /**
     * Reads three bytes as one unsigned big-endian value. The 0xff masks stop sign extension, so
     * bytes 0x00 0x40 0x00 give 16384.
     */
    private static int readMedium(FrameSource source) throws IOException
    {
        return (source.readByte() & 0xff) << 16
                | (source.readByte() & 0xff) << 8
                | (source.readByte() & 0xff);
    }

    /**
     * Writes only the low 24 bits, most significant byte first. Higher bits are dropped, and 16384
     * becomes 0x00 0x40 0x00.
     */
    private static void writeMedium(FrameSink sink, int i) throws IOException
    {
        sink.writeByte((i >>> 16) & 0xff);
        sink.writeByte((i >>> 8) & 0xff);
        sink.writeByte(i & 0xff);
    }

    /**
     * Always throws. The return type only lets callers write throw formatIoError(...).
     */
    private static IOException formatIoError(String format, Object... args) throws IOException
    {
        throw new IOException(String.format(format, args));
    }

    public static void writeLength(FrameSink sink, int length) throws IOException
    {
        writeMedium(sink, length);
    }

    private static IllegalArgumentException throwIllegalArgument(String message, Object... args)
    {
        throw new IllegalArgumentException(String.format(message, args));
    }

    public static int readFrameLength(FrameSource source) throws IOException
    {
        return readMedium(source);
    }

    public static Logger getLogger() {
        return LOG;
    }

    /**
     * Returns the payload length left after padding. Example: length 10 with padding 3 gives 10 -
     * 1 - 3 = 6 when flag 8 is set, and 7 without it.
     */
    private static int computePadding(int length, byte flags, short padding) throws IOException
    {
        // Bit 8 marks a padded frame; one byte of the length is taken by the padding size.
        if ((flags & 8) != 0)
        {
            length--;
        }
        // Padding equal to the length is accepted and yields 0. Larger padding fails with an
        // IOException whose format gets padding and then length as arguments.
        if (padding <= length)
        {
            return (short) (length - padding);
        }
        Object[] args = {padding, length};
        short key1 = (short) (SeedKeys.nextInt() ^ 0xaa1);
        short key2 = (short) (SeedKeys.nextInt() ^ 0x4796);
        int[] codePoints = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.of(codePoint);
            // Each code point of the stored message format moves by both keys plus its position.
            codePoints[count] = table.fromIndex(key1 + count + table.toIndex(codePoint) + key2);
            count++;
        }
        // formatIoError throws by itself, so this outer throw is never reached.
        throw formatIoError(new String(codePoints, 0, count), args);
    }

    public static ImmutableBytes getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * Like illegalArgument, it always throws, because formatIoError never returns.
     */
    public static IOException ioError(String val, Object[] val2) throws IOException
    {
        return formatIoError(val, val2);
    }
}
