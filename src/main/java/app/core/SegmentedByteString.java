/*
 * Presents the readable bytes of a segmented buffer as one immutable byte string without joining
 * them; the constructor records each segment's data array plus its cumulative end and start
 * position. Indexed reads and range comparisons find a segment by binary search over the
 * cumulative ends. Write methods and hashCode walk the segments in order, and most other
 * operations delegate to a flat copy built by toByteString.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class SegmentedByteString extends ByteString {
    // First half: cumulative end offset of each segment; second half: start position within each segment's data.
    public final transient int[] directory;
    /**
     * Data arrays in buffer order; with n segments, directory has 2n entries and directory[n + i]
     * pairs with segments[i].
     */
    public final transient byte[][] segments;


    /**
     * Takes whole segments from head onward until at least offset readable bytes are counted; the
     * first pass only counts, so both arrays can be sized exactly.
     */
    public SegmentedByteString(Buffer byteString, int offset) {
        super(null);
        Utils.checkOffsetAndCount((long) byteString.size, 0, (long) offset);
        Segment seg = byteString.head;
        int byteCount = 0;
        int segmentCount = 0;
        while (byteCount < offset) {
            if (seg.limit != seg.pos) {
                byteCount = (byteCount + seg.limit) - seg.pos;
                segmentCount++;
                seg = seg.next;
            } else {
                short key = (short) (KeyProviderD.nextValue() ^ -19221);
                int[] chars = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int index = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharTable table = CharTable.forCodePoint(codePoint);
                    chars[index] = table.fromIndex(key + index + table.toIndex(codePoint));
                    index++;
                }
                String message = new String(chars, 0, index);
                throw new AssertionError(message);
            }
        }
        this.segments = new byte[segmentCount][];
        this.directory = new int[(segmentCount * 2)];
        seg = byteString.head;
        int n = 0;
        byteCount = 0;
        while (byteCount < offset) {
            // Example: segments holding 5 bytes from pos 2 and 3 bytes from pos 0, with offset 8,
            // give directory {5, 8, 2, 0}.
            this.segments[n] = seg.data;
            byteCount += seg.limit - seg.pos;
            this.directory[n] = byteCount;
            this.directory[n + this.segments.length] = seg.pos;
            // Marks each referenced segment as shared, since this object keeps pointing at its
            // data array.
            seg.shared = true;
            n++;
            seg = seg.next;
        }
    }

    private Object replacement() {
        return toByteString();
    }

    /**
     * Copies every byte into one contiguous array, so each delegating method costs a full copy of
     * size() bytes.
     */
    private ByteString toByteString() {
        return new ByteString(toByteArray());
    }

    /**
     * Finds the segment holding byte pos by searching the cumulative ends for pos + 1; a hit
     * returns its index and i ^ -1 turns a miss into the insertion point. With ends {5, 8}, pos 4
     * hits index 0, while pos 5 misses with -2 and yields 1.
     */
    private int segmentIndex(int pos) {
        int i = Arrays.binarySearch(this.directory, 0, this.segments.length, pos + 1);
        return i >= 0 ? i : i ^ -1;
    }

    @Override
    public String base64() {
        return toByteString().base64();
    }

    @Override
    public String hex() {
        return toByteString().hex();
    }

    @Override
    public byte[] toByteArray() {
        // The last cumulative end is the total length; each segment contributes limit - byteCount
        // bytes, the gap between consecutive ends, starting at its recorded pos.
        byte[] result = new byte[this.directory[this.segments.length - 1]];
        int segmentCount = this.segments.length;
        int byteCount = 0;
        int i = 0;
        while (i < segmentCount) {
            int pos = this.directory[segmentCount + i];
            int limit = this.directory[i];
            System.arraycopy(this.segments[i], pos, result, byteCount, limit - byteCount);
            i++;
            byteCount = limit;
        }
        return result;
    }

    @Override
    public int size() {
        return this.directory[this.segments.length - 1];
    }

    @Override
    public byte getByte(int pos) {
        Utils.checkOffsetAndCount((long) this.directory[this.segments.length - 1], (long) pos, 1);
        int segment = segmentIndex(pos);
        // Offset within the segment is pos minus the segment's start (the previous end, or 0) plus
        // its recorded pos; with directory {5, 8, 2, 0}, pos 6 reads segments[1][1].
        return this.segments[segment][((pos - (segment == 0 ? 0 : this.directory[segment - 1])) + this.directory[segment + this.segments.length])];
    }

    @Override
    public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        // Returns false rather than throwing when either range runs past its array; the walk then
        // starts at the segment holding offset.
        if (offset > size() - byteCount || otherOffset > other.length - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            // Each step compares at most up to the current segment's end, which works out to
            // directory[s] - offset, then moves to the next segment.
            int stepCount = Math.min(byteCount, (this.directory[s] - segmentOffset) + segmentOffset - offset);
            if (!Utils.arrayRangeEquals(this.segments[s], (offset - segmentOffset) + this.directory[this.segments.length + s], other, otherOffset, stepCount)) {
                return false;
            }
            offset += stepCount;
            otherOffset += stepCount;
            byteCount -= stepCount;
            s++;
        }
        return true;
    }

    @Override
    public ByteString toAscii() {
        return toByteString().toAscii();
    }

    @Override
    public ByteString toUtf8() {
        return toByteString().toUtf8();
    }

    @Override
    public boolean rangeEquals(int offset, ByteString other, int otherOffset, int byteCount) {
        if (offset > size() - byteCount) {
            return false;
        }
        int s = segmentIndex(offset);
        while (byteCount > 0) {
            int segmentOffset = s == 0 ? 0 : this.directory[s - 1];
            int stepCount = Math.min(byteCount, (this.directory[s] - segmentOffset) + segmentOffset - offset);
            // Only this string's bounds are checked above; here the other string compares its own
            // range against this segment's slice and handles its own bounds.
            if (!other.rangeEquals(otherOffset, this.segments[s], (offset - segmentOffset) + this.directory[this.segments.length + s], stepCount)) {
                return false;
            }
            offset += stepCount;
            otherOffset += stepCount;
            byteCount -= stepCount;
            s++;
        }
        return true;
    }

    @Override
    public ByteString substring(int beginIndex, int endIndex) {
        return toByteString().substring(beginIndex, endIndex);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (o instanceof ByteString) {
            ByteString that = (ByteString) o;
            if (that.size() != size() || !rangeEquals(0, that, 0, size())) {
                z = false;
            }
            return z;
        }
        return false;
    }

    @Override
    public void write(Buffer buffer) {
        // Appends new Segment objects, each built from a stored data array and its pos..limit
        // range, to the buffer's circular list.
        int segmentCount = this.segments.length;
        int byteCount = 0;
        int i = 0;
        while (i < segmentCount) {
            int pos = this.directory[segmentCount + i];
            int limit = this.directory[i];
            Segment segment = new Segment(this.segments[i], pos, (pos + limit) - byteCount);
            // An empty buffer gets a one-element ring linked to itself; otherwise the segment is
            // pushed after the current tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment;
                segment.next = segment;
                buffer.head = segment;
            } else {
                buffer.head.prev.push(segment);
            }
            i++;
            byteCount = limit;
        }
        buffer.size += (long) byteCount;
    }

    @Override
    public int hashCode() {
        // A stored hash of 0 means not yet computed, so content hashing to 0 is recomputed on each
        // call.
        int cached = this.hash;
        if (cached != 0) {
            return cached;
        }
        int result = 1;
        int segmentCount = this.segments.length;
        int byteCount = 0;
        int i = 0;
        while (i < segmentCount) {
            byte[] segment = this.segments[i];
            int pos = this.directory[segmentCount + i];
            int limit = this.directory[i];
            int end = pos + (limit - byteCount);
            for (int index = pos; index < end; index++) {
                // Same formula as java.util.Arrays.hashCode over the concatenated bytes: start at
                // 1, then result * 31 + byte.
                result = (result * 31) + segment[index];
            }
            i++;
            byteCount = limit;
        }
        this.hash = result;
        return result;
    }

    @Override
    public void write(OutputStream out) throws IOException {
        // A null stream is rejected before any bytes are written.
        if (out == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", (short) (KeyProviderD.nextValue() ^ -9161), (short) (KeyProviderD.nextValue() ^ -6819)));
        }
        int segmentCount = this.segments.length;
        int byteCount = 0;
        int i = 0;
        while (i < segmentCount) {
            int pos = this.directory[segmentCount + i];
            int limit = this.directory[i];
            out.write(this.segments[i], pos, limit - byteCount);
            i++;
            byteCount = limit;
        }
    }

    @Override
    public ByteString reversed(int offset) {
        return toByteString().reversed(offset);
    }

    @Override
    public ByteString toLowercase() {
        return toByteString().toLowercase();
    }

    @Override
    public String toUtf8String() {
        return toByteString().toUtf8String();
    }

    @Override
    public ByteString toUppercase() {
        return toByteString().toUppercase();
    }

    @Override
    public String toString() {
        return toByteString().toString();
    }

    @Override
    public String md5() {
        return toByteString().md5();
    }
}
