/*
 * A fixed-size byte buffer with a framed layout: the bytes of CryptoUtils.header(), then a
 * four-byte little-endian integer, then payload. reset allocates the buffer and writes that
 * prefix, the write methods store at position and advance it, and toByteArray trims the array to
 * what was written; toText then encodes it as text. The parsing constructors instead take existing
 * bytes, check the header and the integer against an expected value, and set position to the end.
 * The read methods index into data directly and ignore position.
 */
package app.core;

public class Record {

    /**
     * The data.
     */
    public byte[] data = null;

    /**
     * The position.
     */
    public int position;

    public Record() {
        position = 0;
    }

    /**
     * Turns the text into bytes with CryptoUtils.charset(), decodes them through ByteCodec and
     * passes the result to the byte-array constructor, so all of its checks apply.
     */
    public Record(String data, int expected) throws CipherException {
        this(ByteCodec.decode(data.getBytes(CryptoUtils.charset())), expected);
    }

    public Record(byte[] data, final int expected) throws CipherException {
        position = 0;
        this.data = data;
        // Checking the length first keeps the per-byte header comparison below from indexing past
        // the array.
        if (this.data.length < CryptoUtils.header().length) {
            throw new CipherException(StringDecoder.decodeZ("", (short) (KeySourceD.nextValue() ^ 0xffff90f7)));
        }
        for (int idx = 0; idx < CryptoUtils.header().length; idx++) {
            if (this.data[idx] != CryptoUtils.header()[idx]) {
                short key = (short) (KeySourceD.nextValue() ^ 0xffff9b1d);
                short offset = (short) (KeySourceD.nextValue() ^ 0xffff82a4);
                int[] codes = new int["".length()];
                CodePointCursor cursor = new CodePointCursor("");
                int i = 0;
                while (cursor.hasNext()) {
                    int codePoint = cursor.next();
                    CharTable table = CharTable.of(codePoint);
                    codes[i] = table.charAt(table.indexOf(codePoint) - (key + i) - offset);
                    i++;
                }
                throw new CipherException(new String(codes, 0, i));
            }
        }
        // The value read after the header must equal expected exactly; on mismatch the message
        // carries expected first and then the value found.
        int exp = readLength(CryptoUtils.header().length);
        if (exp != expected) {
            short key = (short) (KeySourceD.nextValue() ^ 0xffffd2f4);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharTable table = CharTable.of(codePoint);
                codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + key + i));
                i++;
            }
            String prefix = new String(codes, 0, i);
            short separatorKey = (short) (KeyProviderD.nextLong() ^ 0xffffd13f);
            int[] separatorCodes = new int["".length()];
            CodePointCursor separatorCursor = new CodePointCursor("");
            int j = 0;
            while (separatorCursor.hasNext()) {
                int codePoint = separatorCursor.next();
                CharTable table = CharTable.of(codePoint);
                separatorCodes[j] = table.charAt(separatorKey + separatorKey + j + table.indexOf(codePoint));
                j++;
            }
            throw new CipherException(prefix + Integer.toString(expected) + new String(separatorCodes, 0, j) + Integer.toString(exp));
        }
        // Setting position to the full length makes toByteArray return the whole input unchanged.
        position = this.data.length;
    }

    /**
     * Throws when idx + 1 exceeds the length; with 10 bytes, idx 9 is returned and idx 10 throws.
     */
    public byte readByte(int idx) throws CipherException {
        if (data.length < idx + 1) {
            throw new CipherException(StringDecoder.decodeG("", (short) (KeyProvider.nextInt() ^ 0x2bc1), (short) (KeyProvider.nextInt() ^ 0x67d9)));
        }
        return data[idx];
    }

    /**
     * Fills all of b from data starting at off; with 10 bytes, a 4-byte b at off 6 succeeds and at
     * off 7 throws.
     */
    public void readBytes(byte[] b, int off) throws CipherException {
        if (data.length < b.length + off) {
            short key = (short) (KeySourceD.nextValue() ^ 0xffffcea2);
            int[] codes = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int i = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharTable table = CharTable.of(codePoint);
                codes[i] = table.charAt(key + key + key + i + table.indexOf(codePoint));
                i++;
            }
            throw new CipherException(new String(codes, 0, i));
        }
        System.arraycopy(data, off, b, 0, b.length);
    }

    /**
     * Always throws, naming the runtime class, so toByteArray never continues with a null array.
     */
    public void fail() {
        short key = (short) (SeedKeys.nextInt() ^ 0x542f);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharTable table = CharTable.of(codePoint);
            codes[i] = table.charAt(table.indexOf(codePoint) - (key + key + i));
            i++;
        }
        throw new RuntimeException(new String(codes, 0, i) + getClass().getName());
    }

    public void writeByte(byte b) {
        data[position++] = b;
    }

    /**
     * Size of the prefix reset writes: the header plus the four bytes from writeInt.
     */
    public int headerLength() {
        return CryptoUtils.header().length + 4;
    }

    /**
     * Little-endian order: 0x01020304 is written as 04, 03, 02, 01.
     */
    public void writeInt(int i) {
        writeByte((byte) ((i) & 0xff));
        writeByte((byte) ((i >> 8) & 0xff));
        writeByte((byte) ((i >> 16) & 0xff));
        writeByte((byte) ((i >> 24) & 0xff));
    }

    /**
     * A null array writes nothing and leaves position unchanged.
     */
    public void writeBytes(final byte[] m) {
        if (m == null) {
            return;
        }
        for (final byte n : m) {
            data[position++] = n;
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Only the low two bytes are written, low byte first; 0x12345 writes 45 then 23, and the top
     * digit is dropped.
     */
    public void writeShort(final int i) {
        writeByte((byte) ((i) & 0xff));
        writeByte((byte) ((i >> 8) & 0xff));
    }

    /**
     * When fewer bytes were written than allocated, data is replaced by a trimmed copy, so later
     * calls return that same array without copying again.
     */
    public byte[] toByteArray() {
        if (data == null) {
            fail();
        }
        if (data.length > position) {
            final byte[] b = new byte[position];
            System.arraycopy(data, 0, b, 0, b.length);
            this.data = b;
        }
        return data;
    }

    public String toText() {
        return new String(ByteCodec.encode(toByteArray()), TextEncoding.CHARSET);
    }

    public int readLength(final int maximum) throws CipherException {
        return CryptoUtils.length(data, maximum);
    }

    public byte[] readSlice(final int length) throws CipherException {
        return CryptoUtils.slice(data, length);
    }

    public int readUnsignedInt(final int digits) throws CipherException {
        return CryptoUtils.unsigned(data, digits);
    }

    /**
     * Discards any previous content; length has to be at least headerLength() to hold the prefix
     * written here.
     */
    public void reset(final int length, final int maximum) {
        this.data = new byte[length];
        position = 0;
        writeBytes(CryptoUtils.header());
        writeInt(maximum);
    }
}
