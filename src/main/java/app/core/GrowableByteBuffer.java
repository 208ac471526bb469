/*
 * Accumulates bytes in an array that grows on demand, with size serving both as the count of
 * written bytes and as the next write position. Each write path checks whether size plus the new
 * length exceeds the array and, if so, calls grow, which at least doubles capacity and copies the
 * written prefix. seek and reset move the write position without clearing data, so bytes past it
 * stay in the array until they are overwritten. Range errors in seek, writeChars and writeBytes
 * throw IndexOutOfBoundsException with messages that report the offending values.
 */
package app.core;

import java.io.Serializable;

/**
 * 可自动扩容的字节缓冲区。
 */
public final class GrowableByteBuffer implements Serializable {

    /**
     * 序列化版本 ID。
     */
    private static final long serialVersionUID = 4359112959524048036L;

    /**
     * 底层缓冲区。
     */
    private byte[] buffer;

    /**
     * 已写入的字节数，也是下一次写入的位置。
     */
    private int size;

    /**
     * 构造缓冲区，初始容量为 {@code initialCapacity}。
     */
    public GrowableByteBuffer(final int initialCapacity) {
        // Builds a message in a key-driven code-point loop and passes it, together with
        // initialCapacity, to Checks.check before the array is allocated.
        final short key = (short) (KeyProviderD.value() ^ 0xffffbf23);
        final int[] codePoints = new int["".length()];
        final CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            final int codePoint = reader.next();
            final CharMapper mapper = CharMapper.of(codePoint);
            codePoints[count] = mapper.toCodePoint(key + count + mapper.toValue(codePoint));
            count++;
        }
        Checks.check(initialCapacity, new String(codePoints, 0, count));
        // A zero capacity still grows correctly, because grow takes the larger of double the
        // length and the needed size: writing one byte gives max(0, 1) = 1.
        buffer = new byte[initialCapacity];
    }

    /**
     * 扩容为原容量的两倍与 minCapacity 中的较大者，并复制已有数据。
     */
    private void grow(final int minCapacity) {
        // Example: with length 8 and size 8, writing 3 more bytes calls grow(11); doubling gives
        // 16, which exceeds 11, so the new array holds 16. Writing 20 bytes into the 8-byte array
        // needs 28, which beats 16.
        final byte[] newBuf = new byte[Math.max(buffer.length << 1, minCapacity)];
        // Only the first size bytes are copied, so anything past size, such as data left behind
        // after seek moved the position back, is dropped.
        System.arraycopy(buffer, 0, newBuf, 0, size);
        buffer = newBuf;
    }

    /**
     * 确保还能再写入 {@code capacity} 个字节，不会修改已有数据。
     */
    public void ensureCapacity(final int capacity) {
        // Zero or negative requests do nothing.
        if (capacity <= 0) {
            return;
        }
        final int length = buffer.length;
        // Compares against free space, not total length: with length 10 and size 7, a request for
        // 4 exceeds the 3 free bytes and grows the array to max(20, 11) = 20.
        if (capacity > length - size) {
            grow(size + capacity);
        }
    }

    /**
     * 将写入位置设为 {@code index}。
     */
    public void seek(final int index) {
        // index may equal buffer.length, which puts the position at the end; anything outside 0 to
        // length throws, and the message reports the index and the array length.
        if (index < 0 || index > buffer.length) {
            final StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode("", (short) (KeyProvider.value() ^ 0x439e)))
                    .append(index);
            final short key = (short) (KeyProvider.value() ^ 0x3d8d);
            final short key2 = (short) (KeyProvider.value() ^ 0x3196);
            final int[] codePoints = new int["".length()];
            final CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                final int codePoint = reader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                codePoints[count] = mapper.toCodePoint(mapper.toValue(codePoint) - (key + count) + key2);
                count++;
            }
            throw new IndexOutOfBoundsException(builder.append(new String(codePoints, 0, count)).append(buffer.length).toString());
        }
        // Moving backward leaves later bytes in place; getPosition, toByteArray and indexOf then
        // see only the first index bytes.
        size = index;
    }

    /**
     * 写入该字节。
     */
    public void write(final int value) {
        final int newSize = size + 1;
        if (newSize > buffer.length) {
            grow(newSize);
        }
        // Stores the low 8 bits of value: 0x1FF is stored as 0xFF, which getByte returns as -1
        // because of sign extension.
        buffer[size] = (byte) value;
        size = newSize;
    }

    public void reset() {
        // Only the position is cleared; the capacity and the old contents remain.
        size = 0;
    }

    /**
     * 返回内部字节数组，请注意不要修改内容。如需副本请用 {@link #toByteArray()}。
     */
    public byte[] getBuffer() {
        // Returns the live array, whose length is the capacity and may exceed the written size.
        return buffer;
    }

    /**
     * 返回指定位置的字节。
     */
    public int getByte(final int position) {
        // Reads straight from the array without comparing position to size, so positions between
        // size and capacity return leftover or zero bytes.
        return buffer[position];
    }

    /**
     * 返回已写入的字节数，即下一次写入的位置。
     */
    public int getPosition() {
        return size;
    }

    // ---------- 写入 ----------

    /**
     * 写入字符数组的一段，每个字符只保留低 8 位。
     */
    public void writeChars(final char[] cs, int off, final int len) {
        // A null array is ignored rather than rejected.
        if (cs == null) {
            return;
        }
        // The off + len < 0 test catches int overflow when both values are large; the thrown
        // message reports off, len and the array length.
        if (off < 0 || off > cs.length || len < 0 || off + len < 0 || off + len > cs.length) {
            final StringBuilder builder = new StringBuilder();
            final short offKey = (short) (KeyProvider.value() ^ 0x65fd);
            final int[] offChars = new int["".length()];
            final CodePointReader offReader = new CodePointReader("");
            int offCount = 0;
            while (offReader.hasNext()) {
                final int codePoint = offReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                offChars[offCount] = mapper.toCodePoint(mapper.toValue(codePoint) - (offKey + offCount));
                offCount++;
            }
            final StringBuilder withOff = builder.append(new String(offChars, 0, offCount)).append(off);
            final short lenKey = (short) (KeyProvider.value() ^ 0x5942);
            final short lenKey2 = (short) (KeyProvider.value() ^ 0x554);
            final int[] lenChars = new int["".length()];
            final CodePointReader lenReader = new CodePointReader("");
            int lenCount = 0;
            while (lenReader.hasNext()) {
                final int codePoint = lenReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                lenChars[lenCount] = mapper.toCodePoint(lenKey + lenCount + mapper.toValue(codePoint) - lenKey2);
                lenCount++;
            }
            final StringBuilder withLen = withOff.append(new String(lenChars, 0, lenCount)).append(len);
            final short lengthKey = (short) (KeyProvider.value() ^ 0x71c2);
            final int[] lengthChars = new int["".length()];
            final CodePointReader lengthReader = new CodePointReader("");
            int lengthCount = 0;
            while (lengthReader.hasNext()) {
                final int codePoint = lengthReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                lengthChars[lengthCount] = mapper.toCodePoint(lengthKey + lengthKey + lengthKey + lengthCount + mapper.toValue(codePoint));
                lengthCount++;
            }
            throw new IndexOutOfBoundsException(withLen.append(new String(lengthChars, 0, lengthCount)).append(cs.length).toString());
        }
        // An empty range writes nothing, even when off equals cs.length.
        if (len != 0) {
            final int newSize = size + len;
            if (newSize > buffer.length) {
                grow(newSize);
            }
            int p = size;
            final int end = newSize;
            while (p < end) {
                buffer[p] = (byte) cs[off++];
                p++;
            }
            size = newSize;
        }
    }

    /**
     * 写入字节数组的一段。
     */
    public void writeBytes(final byte[] bytes, final int off, final int len) {
        // A null array is ignored, as in writeChars.
        if (bytes == null) {
            return;
        }
        // Uses the same bounds rule as writeChars, including the overflow check on off + len.
        if (off < 0 || off > bytes.length || len < 0 || off + len < 0 || off + len > bytes.length) {
            final StringBuilder builder = new StringBuilder();
            final short offKey = (short) (KeyProvider.value() ^ 0x7dd1);
            final short offKey2 = (short) (KeyProvider.value() ^ 0x681e);
            final int[] offChars = new int["".length()];
            final CodePointReader offReader = new CodePointReader("");
            int offCount = 0;
            while (offReader.hasNext()) {
                final int codePoint = offReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                offChars[offCount] = mapper.toCodePoint(mapper.toValue(codePoint) - (offKey + offCount) - offKey2);
                offCount++;
            }
            final StringBuilder withOff = builder.append(new String(offChars, 0, offCount)).append(off);
            final short lenKey = (short) (SeedKeys.value() ^ 0x1592);
            final int[] lenChars = new int["".length()];
            final CodePointReader lenReader = new CodePointReader("");
            int lenCount = 0;
            while (lenReader.hasNext()) {
                final int codePoint = lenReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                lenChars[lenCount] = mapper.toCodePoint(mapper.toValue(codePoint) - (lenKey + lenKey + lenKey + lenCount));
                lenCount++;
            }
            final StringBuilder withLen = withOff.append(new String(lenChars, 0, lenCount)).append(len);
            final short lengthKey = (short) (KeyProvider.value() ^ 0x89d);
            final int[] lengthChars = new int["".length()];
            final CodePointReader lengthReader = new CodePointReader("");
            int lengthCount = 0;
            while (lengthReader.hasNext()) {
                final int codePoint = lengthReader.next();
                final CharMapper mapper = CharMapper.of(codePoint);
                lengthChars[lengthCount] = mapper.toCodePoint(lengthKey + lengthKey + lengthCount + mapper.toValue(codePoint));
                lengthCount++;
            }
            throw new IndexOutOfBoundsException(withLen.append(new String(lengthChars, 0, lengthCount)).append(bytes.length).toString());
        }
        if (len != 0) {
            final int newSize = size + len;
            if (newSize > buffer.length) {
                grow(newSize);
            }
            // Copying starts at the current position, so after a seek backward, earlier bytes are
            // overwritten.
            System.arraycopy(bytes, off, buffer, size, len);
            size = newSize;
        }
    }

    // ---------- 其余工具方法 ----------

    /**
     * 返回给定字节首次出现的位置，未找到返回 {@code -1}。
     */
    public int indexOf(final byte b) {
        return indexOf(b, 0, size);
    }

    /**
     * 在 {@code [from, to)} 范围内查找第一个等于 {@code b} 的位置。{@code from} 小于 0 时视为 0，
     * {@code to} 大于 size 时视为 size。
     */
    public int indexOf(final byte b, int from, int to) {
        // Bounds are clamped rather than rejected: with size 10, indexOf(b, -5, 100) searches 0 to
        // 10, and a from past the clamped to returns -1.
        if (from < 0) {
            from = 0;
        }
        if (to > size) {
            to = size;
        }
        if (from > to) {
            return -1;
        }
        for (int i = from; i < to; i++) {
            if (buffer[i] == b) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 返回底层缓冲区的容量。
     */
    public int capacity() {
        return buffer.length;
    }

    /**
     * 返回已写入数据的副本。
     */
    public byte[] toByteArray() {
        // Allocates a fresh array of exactly size bytes, so later writes don't affect it; size 0
        // yields an empty array.
        final byte[] data = new byte[size];
        if (size > 0) {
            System.arraycopy(buffer, 0, data, 0, size);
        }
        return data;
    }

    /**
     * 返回该缓冲区是否已满。
     */
    public boolean isFull() {
        // True only while size equals capacity, in which case the next write will grow the array.
        return size == buffer.length;
    }

    /**
     * 是否为空
     */
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * 写入字符源中的一段字符。
     */
    public void writeSource(final CharSequenceLike source, final int start, final int end) {
        if (source == null) {
            return;
        }
        // Converts the source to a char array and delegates, so writeChars' null handling, range
        // checks and low-8-bit truncation apply.
        writeChars(source.toCharArray(), start, end);
    }
}
