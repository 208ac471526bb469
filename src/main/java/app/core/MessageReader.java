/*
 * Base for readers that decode a binary tag-and-value format: varints, little-endian fixed-width
 * values, zigzag-signed values, strings, bytes and nested messages. The factories return an
 * array-backed reader whose limit is set to the slice length, or a stream-backed reader.
 * Subclasses implement the reads and the limit handling, while this class holds the shared size
 * and recursion limits.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public abstract class MessageReader {
    public int lastTag;
    public int sizeLimit = Integer.MAX_VALUE;
    /**
     * Default nesting depth for the subclasses' checkRecursionLimit.
     */
    public int recursionLimit = 100;
    private boolean skipping = false;
    private static volatile boolean enabled = true;

    /**
     * Undoes zigzag encoding: the value is shifted right unsigned, then XORed with all ones when
     * the low bit is set. 4 gives 2 ^ 0 = 2, and 3 gives 1 ^ -1 = -2.
     */
    public static long decodeZigZag64(long n) {
        return (n >>> 1) ^ (-(1 & n));
    }

    /**
     * 32-bit form of the same mapping: 1 gives 0 ^ -1 = -1, and 2 gives 1.
     */
    public static int decodeZigZag32(int n) {
        return (n >>> 1) ^ (-(n & 1));
    }

    public static MessageReader newInstance(InputStream input) {
        // A null stream yields a reader over an empty array instead of throwing.
        if (input == null) {
            byte[] empty = ByteConstants.EMPTY_BYTE_ARRAY;
            return newInstance(empty, 0, empty.length, false);
        }
        return new StreamMessageReader(input, 4096, null);
    }

    public static MessageReader newInstance(byte[] buffer) {
        // A null buffer throws NullPointerException when buffer.length is read.
        return newInstance(buffer, 0, buffer.length, false);
    }

    public static MessageReader newInstance(byte[] buffer, int offset, int length) {
        return newInstance(buffer, offset, length, false);
    }

    public static MessageReader newInstance(byte[] buffer, int offset, int length, boolean immutable) {
        MessageReader reader = new ArrayMessageReader(buffer, offset, length, immutable, null);
        try {
            // The limit is set to the slice length so that reads cannot run past offset + length.
            // A rejected limit surfaces as an unchecked IllegalArgumentException carrying the
            // cause.
            reader.pushLimit(length);
            return reader;
        } catch (InvalidMessageException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public abstract boolean isAtEnd() throws IOException;

    public abstract int pushLimit(int i) throws InvalidMessageException;

    public abstract void checkLastTagWas(int i);

    public abstract void checkRecursionLimit(int i) throws InvalidMessageException;

    public abstract void popLimit(int i) throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract int getTotalBytesRead();

    public abstract boolean readBool() throws IOException;

    public abstract double readDouble() throws IOException;

    public abstract float readFloat() throws IOException;

    public abstract int getBytesUntilLimit();

    public abstract boolean skipField(int i) throws IOException;

    public abstract ByteSequence readBytes() throws IOException;

    public abstract int readFixed32() throws IOException;

    public abstract long readFixed64() throws IOException;

    public abstract int readInt32() throws IOException;

    public abstract long readInt64() throws IOException;

    public abstract long readSFixed64() throws IOException;

    public abstract int readSFixed32() throws IOException;

    public abstract String readString() throws IOException;

    public abstract int readRawVarint32() throws IOException;

    public abstract long readRawVarint64() throws IOException;

    public abstract int readRawByte() throws IOException;

    public abstract int readRawLittleEndian32() throws IOException;

    public abstract long readRawLittleEndian64() throws IOException;

    public abstract int readTag() throws IOException;

    public abstract int readUInt32() throws IOException;

    public abstract long readUInt64() throws IOException;

    public abstract <T extends MessageModel<T, ?>> T readMessageInto(T t, ExtensionLookup extensionLookup) throws IOException;

    public abstract void readMessage(MessageBuilder builder, ExtensionLookup extensionLookup) throws IOException;

    private MessageReader() {
    }

    /**
     * Subclasses can only be built through this constructor, which requires a ConstructionToken.
     * The token itself is not used.
     */
    public MessageReader(ConstructionToken token) {
        this();
    }

    /**
     * Returns the previous size limit and resets it to Integer.MAX_VALUE. The argument is ignored.
     */
    public final int resetSizeLimit(int i) {
        int i2 = this.sizeLimit;
        this.sizeLimit = Integer.MAX_VALUE;
        return i2;
    }
}
