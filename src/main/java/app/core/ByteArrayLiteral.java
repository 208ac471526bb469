/*
 * Wraps a byte array as a ByteSequence segment whose content starts at array index 0, as offset()
 * returns. Slicing hands the same array to ByteArraySlice, and an empty range returns the shared
 * EMPTY sequence. Equality compares content across representations: two array-backed sequences are
 * compared byte by byte through rangeEquals, and any other kind defers to that sequence's own
 * equals. Reads, copies, searches, writes and coded input all index into data through offset() and
 * size().
 */
package app.core;

import java.io.IOException;

/**
 * {@link ByteSequence} implementation backed by a {@code byte[]}.
 */
public class ByteArrayLiteral extends Segment {
    /**
     * The bytes that comprise this sequence. Do not mutate!
     */
    public final byte[] data;

    /**
     * Creates a new instance wrapping {@code bytes}.
     */
    public ByteArrayLiteral(byte[] bytes) {
        this.data = bytes;
    }

    /**
     * Returns the offset of this byte sequence's data in the backing {@code data} array.
     */
    public int offset() {
        // Always 0 because the literal spans the whole array; the other methods add offset() to
        // their indices, so an override that shifts the start keeps them consistent.
        return 0;
    }

    @Override
    public final ByteSequence substring(int beginIndex, int endIndex) {
        // checkRange checks [beginIndex, endIndex) against size() and yields its length; for
        // example, begin 2 and end 5 on a 10-byte literal give length 3.
        final int length = ByteSequence.checkRange(beginIndex, endIndex, size());

        if (length == 0) {
            return ByteSequence.EMPTY;
        }

        // The slice is handed data itself, starting at offset() + beginIndex; with offset 0 and
        // begin 2 it starts at array index 2.
        return new ByteArraySlice(data, offset() + beginIndex, length);
    }

    /**
     * This byte sequence is equal to another if they have the same content, even if they are
     * different internal representations.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ByteSequence)) {
            return false;
        }
        ByteSequence that = (ByteSequence) object;
        if (size() != that.size()) {
            return false;
        }

        if (size() == 0) {
            return true; // When byte sequences are empty, return true
                         // regardless of internal representation
        }

        // Only array-backed sequences take the direct path. A cached hash of 0 counts as not yet
        // known, so differing hashes reject only when both sides are nonzero.
        if (that instanceof ByteArrayLiteral) {
            ByteSequence thatByteString = (ByteArrayLiteral) that;
            int thisHash = cachedHashCode();
            int thatHash = thatByteString.cachedHashCode();
            if (thisHash != 0 && thatHash != 0 && thisHash != thatHash) {
                return false;
            }
            // Compares all size() bytes from the start of both arrays.
            return rangeEquals(thatByteString, 0, size());
        }
        // Any other representation decides equality itself, which keeps the result the same
        // whichever side is asked.
        return that.equals(this);
    }

    @Override
    public int size() {
        return data.length;
    }

    @Override
    public byte getByte(int index) {
        return data[index];
    }

    @Override
    public void copyTo(byte[] target, int sourceOffset, int targetOffset, int numberOfBytes) {
        // System.arraycopy throws IndexOutOfBoundsException when any offset or count falls outside
        // either array.
        System.arraycopy(data, sourceOffset, target, targetOffset, numberOfBytes);
    }

    @Override
    public final int indexOf(int target, int fromIndex, int toIndex) {
        return Checks2.indexOfByte(target, data, offset() + fromIndex, toIndex);
    }

    @Override
    public final boolean rangeEquals(
            ByteSequence other, int offset, int length) {

        // Compares the first length bytes of this sequence with other's bytes from offset to
        // offset + length. For example, offset 2 and length 3 on a 5-byte other compare this[0..3)
        // with other[2..5).
        if (length <= other.size()) {
            int end = offset + length;
            if (end <= other.size()) {
                if (other instanceof ByteArrayLiteral) {
                    ByteArrayLiteral byteArrBearer = (ByteArrayLiteral) other;
                    byte[] current = this.data;
                    byte[] otherB = byteArrBearer.data;
                    // limit is this sequence's end index, while j walks other's array from its own
                    // offset() plus offset.
                    int limit = offset() + length;

                    for (int i = offset(), j = byteArrBearer.offset() + offset; i < limit; i++, j++) {
                        /**
                         * Bytes did not match, therefore false
                         */
                        if (current[i] != otherB[j]) {
                            return false;
                        }
                    }
                    return true;
                }
                // Sequences that are not array-backed are sliced to the same range on both sides
                // and compared by content.
                return other.substring(offset, end).equals(substring(0, length));
            }
            // Reached when offset + length runs past other.size(); the message lists offset,
            // length and other's size, joined by the separator.
            int otherSize = other.size();
            StringBuilder builder = new StringBuilder(59)
                    .append(StringDecoder.decodePaired("",
                    (short) (KeySourceD.next() ^ 0xffffd242), (short) (KeySourceD.next() ^ 0xffff9294))).append(offset);
            String separator = StringDecoder.decodeMessage("", (short) (KeyProviderD.nextLong() ^ 0xffff871b));
            String message = builder.append(separator).append(length).append(separator).append(otherSize).toString();
            throw new IllegalArgumentException(message);
        }
        // Reached when length alone exceeds other.size(); the message ends with length and then
        // this sequence's size.
        int size = size();
        StringBuilder builder = new StringBuilder(40);
        short seed = (short) (KeySeed.value() ^ 0x1b00);
        int[] codes = new int["".length()];
        CharIterator chars = new CharIterator("");
        int count = 0;
        // decode the stored text one code point at a time
        while (chars.hasNext()) {
            int codePoint = chars.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromIndex(seed + seed + count + codec.toIndex(codePoint));
            count++;
        }
        String message = builder.append(new String(codes, 0, count)).append(length).append(size).toString();
        throw new IllegalArgumentException(message);
    }

    @Override
    public final void writeTo(ByteSink output) throws IOException {
        // Writes the whole range in one call, starting at offset().
        output.write(data, offset(), size());
    }

    @Override
    public final MessageReader newCodedInput() {
        return MessageReader.newInstance(this.data, offset(), size(), true);
    }
}
