/*
 * Decodes a compressed bilevel image into a Bitmap2 one row at a time, coding each row against the
 * row above it. decodeBlock makes one BitReader and, for each row, passes a fresh cleared row and
 * the previous row to decodeRow and decodeLine. decodeLine reads mode codes from the reader's
 * 32-bit window. It finds change positions on the reference row with scanRun and findNextChange,
 * reads run lengths from the two CodeEntry tables through readRunLength and decodeCode, and sets
 * bits with fillRange. skipBits consumes the bits of every code and refills the window, and the
 * reader's window, bitCount and pos carry over from row to row.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.Bitmap2;

public class TableCodec {

    /**
     * One table slot, holding either a decoded value and its bit length, or a pointer to a
     * second-level block.
     */
    public static class CodeEntry {
        /**
         * Both values are narrowed to short; every value in the two tables fits that range.
         */
        public CodeEntry(int code2, int bits2) {
            this.code = (short) code2;
            this.bits = (short) bits2;
        }

        /**
         * Value added to a run by readRunLength, or a negative value, or the start index of a
         * second-level block when bits exceeds the lookup width.
         */
        public short code;
        /**
         * In a first-level slot this is the full code length. In a second-level slot it counts
         * only the bits past the first lookup width, since decodeCode adds that width back.
         */
        public short bits;
    }

    // The first entries of each table are indexed directly by the next input bits; an entry
    // whose bit count is larger than that lookup width holds the start of a second-level block.
    static private CodeEntry[] firstCodes = {
            new CodeEntry(256, 12),
            new CodeEntry(272, 12),
            new CodeEntry(29, 8),
            new CodeEntry(30, 8),
            new CodeEntry(45, 8),
            new CodeEntry(46, 8),
            new CodeEntry(22, 7),
            new CodeEntry(22, 7),
            new CodeEntry(23, 7),
            new CodeEntry(23, 7),
            new CodeEntry(47, 8),
            new CodeEntry(48, 8),
            new CodeEntry(13, 6),
            new CodeEntry(13, 6),
            new CodeEntry(13, 6),
            new CodeEntry(13, 6),
            new CodeEntry(20, 7),
            new CodeEntry(20, 7),
            new CodeEntry(33, 8),
            new CodeEntry(34, 8),
            new CodeEntry(35, 8),
            new CodeEntry(36, 8),
            new CodeEntry(37, 8),
            new CodeEntry(38, 8),
            new CodeEntry(19, 7),
            new CodeEntry(19, 7),
            new CodeEntry(31, 8),
            new CodeEntry(32, 8),
            new CodeEntry(1, 6),
            new CodeEntry(1, 6),
            new CodeEntry(1, 6),
            new CodeEntry(1, 6),
            new CodeEntry(12, 6),
            new CodeEntry(12, 6),
            new CodeEntry(12, 6),
            new CodeEntry(12, 6),
            new CodeEntry(53, 8),
            new CodeEntry(54, 8),
            new CodeEntry(26, 7),
            new CodeEntry(26, 7),
            new CodeEntry(39, 8),
            new CodeEntry(40, 8),
            new CodeEntry(41, 8),
            new CodeEntry(42, 8),
            new CodeEntry(43, 8),
            new CodeEntry(44, 8),
            new CodeEntry(21, 7),
            new CodeEntry(21, 7),
            new CodeEntry(28, 7),
            new CodeEntry(28, 7),
            new CodeEntry(61, 8),
            new CodeEntry(62, 8),
            new CodeEntry(63, 8),
            new CodeEntry(0, 8),
            new CodeEntry(320, 8),
            new CodeEntry(384, 8),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(10, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(11, 5),
            new CodeEntry(27, 7),
            new CodeEntry(27, 7),
            new CodeEntry(59, 8),
            new CodeEntry(60, 8),
            new CodeEntry(288, 9),
            new CodeEntry(290, 9),
            new CodeEntry(18, 7),
            new CodeEntry(18, 7),
            new CodeEntry(24, 7),
            new CodeEntry(24, 7),
            new CodeEntry(49, 8),
            new CodeEntry(50, 8),
            new CodeEntry(51, 8),
            new CodeEntry(52, 8),
            new CodeEntry(25, 7),
            new CodeEntry(25, 7),
            new CodeEntry(55, 8),
            new CodeEntry(56, 8),
            new CodeEntry(57, 8),
            new CodeEntry(58, 8),
            new CodeEntry(192, 6),
            new CodeEntry(192, 6),
            new CodeEntry(192, 6),
            new CodeEntry(192, 6),
            new CodeEntry(1664, 6),
            new CodeEntry(1664, 6),
            new CodeEntry(1664, 6),
            new CodeEntry(1664, 6),
            new CodeEntry(448, 8),
            new CodeEntry(512, 8),
            new CodeEntry(292, 9),
            new CodeEntry(640, 8),
            new CodeEntry(576, 8),
            new CodeEntry(294, 9),
            new CodeEntry(296, 9),
            new CodeEntry(298, 9),
            new CodeEntry(300, 9),
            new CodeEntry(302, 9),
            new CodeEntry(256, 7),
            new CodeEntry(256, 7),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(2, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(3, 4),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(128, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(8, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(9, 5),
            new CodeEntry(16, 6),
            new CodeEntry(16, 6),
            new CodeEntry(16, 6),
            new CodeEntry(16, 6),
            new CodeEntry(17, 6),
            new CodeEntry(17, 6),
            new CodeEntry(17, 6),
            new CodeEntry(17, 6),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(4, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(14, 6),
            new CodeEntry(14, 6),
            new CodeEntry(14, 6),
            new CodeEntry(14, 6),
            new CodeEntry(15, 6),
            new CodeEntry(15, 6),
            new CodeEntry(15, 6),
            new CodeEntry(15, 6),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(64, 5),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(7, 4),
            new CodeEntry(-2, 3),
            new CodeEntry(-2, 3),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-3, 4),
            new CodeEntry(1792, 3),
            new CodeEntry(1792, 3),
            new CodeEntry(1984, 4),
            new CodeEntry(2048, 4),
            new CodeEntry(2112, 4),
            new CodeEntry(2176, 4),
            new CodeEntry(2240, 4),
            new CodeEntry(2304, 4),
            new CodeEntry(1856, 3),
            new CodeEntry(1856, 3),
            new CodeEntry(1920, 3),
            new CodeEntry(1920, 3),
            new CodeEntry(2368, 4),
            new CodeEntry(2432, 4),
            new CodeEntry(2496, 4),
            new CodeEntry(2560, 4),
            new CodeEntry(1472, 1),
            new CodeEntry(1536, 1),
            new CodeEntry(1600, 1),
            new CodeEntry(1728, 1),
            new CodeEntry(704, 1),
            new CodeEntry(768, 1),
            new CodeEntry(832, 1),
            new CodeEntry(896, 1),
            new CodeEntry(960, 1),
            new CodeEntry(1024, 1),
            new CodeEntry(1088, 1),
            new CodeEntry(1152, 1),
            new CodeEntry(1216, 1),
            new CodeEntry(1280, 1),
            new CodeEntry(1344, 1),
            new CodeEntry(1408, 1),
    };

    /**
     * Looked up with 7 bits, so its first 128 slots are indexed directly. Slot 0 (128, 12) points
     * to a 32-slot block at 128 chosen by the next 12 - 7 = 5 bits, and slot 1 (160, 13) points to
     * 64 slots chosen by 6 bits. The first table works the same way with 8 bits: its slot 0 (256,
     * 12) uses 4 more bits to pick one of slots 256 to 271.
     */
    static private CodeEntry[] secondCodes = {
            new CodeEntry(128, 12),
            new CodeEntry(160, 13),
            new CodeEntry(224, 12),
            new CodeEntry(256, 12),
            new CodeEntry(10, 7),
            new CodeEntry(11, 7),
            new CodeEntry(288, 12),
            new CodeEntry(12, 7),
            new CodeEntry(9, 6),
            new CodeEntry(9, 6),
            new CodeEntry(8, 6),
            new CodeEntry(8, 6),
            new CodeEntry(7, 5),
            new CodeEntry(7, 5),
            new CodeEntry(7, 5),
            new CodeEntry(7, 5),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(6, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(5, 4),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(1, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(4, 3),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(3, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(2, 2),
            new CodeEntry(-2, 4),
            new CodeEntry(-2, 4),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-1, 0),
            new CodeEntry(-3, 5),
            new CodeEntry(1792, 4),
            new CodeEntry(1792, 4),
            new CodeEntry(1984, 5),
            new CodeEntry(2048, 5),
            new CodeEntry(2112, 5),
            new CodeEntry(2176, 5),
            new CodeEntry(2240, 5),
            new CodeEntry(2304, 5),
            new CodeEntry(1856, 4),
            new CodeEntry(1856, 4),
            new CodeEntry(1920, 4),
            new CodeEntry(1920, 4),
            new CodeEntry(2368, 5),
            new CodeEntry(2432, 5),
            new CodeEntry(2496, 5),
            new CodeEntry(2560, 5),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(18, 3),
            new CodeEntry(52, 5),
            new CodeEntry(52, 5),
            new CodeEntry(640, 6),
            new CodeEntry(704, 6),
            new CodeEntry(768, 6),
            new CodeEntry(832, 6),
            new CodeEntry(55, 5),
            new CodeEntry(55, 5),
            new CodeEntry(56, 5),
            new CodeEntry(56, 5),
            new CodeEntry(1280, 6),
            new CodeEntry(1344, 6),
            new CodeEntry(1408, 6),
            new CodeEntry(1472, 6),
            new CodeEntry(59, 5),
            new CodeEntry(59, 5),
            new CodeEntry(60, 5),
            new CodeEntry(60, 5),
            new CodeEntry(1536, 6),
            new CodeEntry(1600, 6),
            new CodeEntry(24, 4),
            new CodeEntry(24, 4),
            new CodeEntry(24, 4),
            new CodeEntry(24, 4),
            new CodeEntry(25, 4),
            new CodeEntry(25, 4),
            new CodeEntry(25, 4),
            new CodeEntry(25, 4),
            new CodeEntry(1664, 6),
            new CodeEntry(1728, 6),
            new CodeEntry(320, 5),
            new CodeEntry(320, 5),
            new CodeEntry(384, 5),
            new CodeEntry(384, 5),
            new CodeEntry(448, 5),
            new CodeEntry(448, 5),
            new CodeEntry(512, 6),
            new CodeEntry(576, 6),
            new CodeEntry(53, 5),
            new CodeEntry(53, 5),
            new CodeEntry(54, 5),
            new CodeEntry(54, 5),
            new CodeEntry(896, 6),
            new CodeEntry(960, 6),
            new CodeEntry(1024, 6),
            new CodeEntry(1088, 6),
            new CodeEntry(1152, 6),
            new CodeEntry(1216, 6),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(64, 3),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(13, 1),
            new CodeEntry(23, 4),
            new CodeEntry(23, 4),
            new CodeEntry(50, 5),
            new CodeEntry(51, 5),
            new CodeEntry(44, 5),
            new CodeEntry(45, 5),
            new CodeEntry(46, 5),
            new CodeEntry(47, 5),
            new CodeEntry(57, 5),
            new CodeEntry(58, 5),
            new CodeEntry(61, 5),
            new CodeEntry(256, 5),
            new CodeEntry(16, 3),
            new CodeEntry(16, 3),
            new CodeEntry(16, 3),
            new CodeEntry(16, 3),
            new CodeEntry(17, 3),
            new CodeEntry(17, 3),
            new CodeEntry(17, 3),
            new CodeEntry(17, 3),
            new CodeEntry(48, 5),
            new CodeEntry(49, 5),
            new CodeEntry(62, 5),
            new CodeEntry(63, 5),
            new CodeEntry(30, 5),
            new CodeEntry(31, 5),
            new CodeEntry(32, 5),
            new CodeEntry(33, 5),
            new CodeEntry(40, 5),
            new CodeEntry(41, 5),
            new CodeEntry(22, 4),
            new CodeEntry(22, 4),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(14, 1),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(15, 2),
            new CodeEntry(128, 5),
            new CodeEntry(192, 5),
            new CodeEntry(26, 5),
            new CodeEntry(27, 5),
            new CodeEntry(28, 5),
            new CodeEntry(29, 5),
            new CodeEntry(19, 4),
            new CodeEntry(19, 4),
            new CodeEntry(20, 4),
            new CodeEntry(20, 4),
            new CodeEntry(34, 5),
            new CodeEntry(35, 5),
            new CodeEntry(36, 5),
            new CodeEntry(37, 5),
            new CodeEntry(38, 5),
            new CodeEntry(39, 5),
            new CodeEntry(21, 4),
            new CodeEntry(21, 4),
            new CodeEntry(42, 5),
            new CodeEntry(43, 5),
            new CodeEntry(0, 3),
            new CodeEntry(0, 3),
            new CodeEntry(0, 3),
            new CodeEntry(0, 3)

    };

    /**
     * Index i gives the bits from position i to the end of a byte, counting from the most
     * significant bit, which equals 255 >> i; fillRange uses it for the first byte of a range.
     */
    static public byte trailingMasks[] = { (byte) 255, (byte) 127, (byte) 63, (byte) 31, (byte) 15, (byte) 7, (byte) 3,
            (byte) 1 };

    /**
     * Index i gives the top i bits of a byte. Index 0 sets nothing, so a range ending on a byte
     * boundary leaves that byte alone.
     */
    static public byte leadingMasks[] = { 0, (byte) 128, (byte) 192, (byte) 224, (byte) 240, (byte) 248,
            (byte) 252, (byte) 254 };

    /**
     * Decodes bitmap.getHeight() rows from the bytes starting at offset into bitmap.data and
     * returns 0. One reader serves every row, so a row's codes begin right after the previous
     * row's last bit, with no byte alignment between rows.
     */
    static public int decodeBlock(SegmentHeader segment, ContextState state, byte[] data, int offset, int size,
            Bitmap2 bitmap) {

        // size counts bytes from offset; the reader never touches data at or past offset + size.
        BitReader bitReader = new BitReader(bitmap.getWidth(), bitmap.getHeight(), data, offset, size);

        // Null for the first row. scanRun and findNextChange then return the row width, so the
        // first row is coded as if the row above had no changes.
        byte[] lineBuffer = null;

        for (int y = 0; y < bitmap.getHeight(); y++) {
            // A new array per row is needed because fillRange only ORs bits in. Decoding relies on
            // the row starting all clear, and the previous row must stay untouched while it serves
            // as the reference.
            byte[] nextLine = new byte[bitmap.getRowBytes()];
            BitReader.decodeRow(bitReader, nextLine, lineBuffer);

            // copy the decoded row into the bitmap
            System.arraycopy(nextLine, 0, bitmap.data, y * bitmap.getRowBytes(), bitmap.getRowBytes());

            // The row just decoded becomes the reference for the next one.
            lineBuffer = nextLine;
        }

        return 0;
    }

    /**
     * Reads codes most significant bit first through a 32-bit window and decodes one row per
     * decodeLine call. Its position state persists across calls, so rows must be decoded in order.
     */
    public static class BitReader {

        /**
         * The next 32 input bits, with the first bit in bit 31, kept in the low 32 bits of the
         * long; bits past the end of the data read as zeros.
         */
        public long window;
        /**
         * Number of input bytes counted from start, not an absolute index.
         */
        public int end;
        /**
         * Bits already consumed from the byte at pos; skipBits keeps it below 8 on return.
         */
        public int bitCount;
        /**
         * Absolute index of the byte whose remaining bits lead the window. The window spans bytes
         * pos to pos + 3.
         */
        public int pos;
        public int start;
        public byte[] data;
        /**
         * Pixels per row; decodeLine stops once its position reaches it.
         */
        public int width;

        public BitReader(int width, int height, byte[] data, int offset, int size) {

            this.width = width;
            this.data = data;

            this.end = size;
            this.pos = offset;
            this.start = offset;
            this.bitCount = 0;
            this.window = 0;

            // Places up to the first four bytes at bits 31 to 24, 23 to 16, 15 to 8 and 7 to 0.
            // With fewer than four bytes, the lower bytes stay zero.
            for (int byteIndex = 0; byteIndex < end && byteIndex < 4; byteIndex++) {
                window |= ((long) (data[byteIndex + offset] & 0x00ff) << ((3 - byteIndex) << 3));
            }
        }

        /**
         * Bit indexes count from the most significant bit of byte 0. For example, index 10 reads
         * (byte 1 >> 5) & 1.
         */
        private int bitAt(byte[] buffer, int index) {
            int theByte = buffer[index >> 3] & 255;
            int shift = 7 - (index & 7);
            return (theByte >> shift) & 1;
        }

        /**
         * Returns the first position after start where the reference row changes to the colour
         * given by value, or end. If the first change found leads to the other colour, the change
         * after it is taken. Example: with bits 0 0 1 1 0, start -1 and value true, the first
         * change is at 2 to a set bit, so 2 is returned. From start 2 the next change is at 4 to a
         * clear bit, so the following change (here end, 5) is returned.
         */
        private int scanRun(byte[] reference, int start, int end, boolean value) {
            if (reference == null) {
                // With no reference row there are no changes, so every lookup lands on the row
                // end.
                return end;
            }
            int scan = findNextChange(reference, start, end);
            if (scan < end && (bitAt(reference, scan) != (value ? 1 : 0))) {
                scan = findNextChange(reference, scan, end);
            }
            return scan;
        }

        /**
         * Indexes codes with the top bits of the window, follows a second-level pointer when the
         * slot's bit count exceeds bits, then consumes the code's full length and returns its
         * value.
         */
        private int decodeCode(CodeEntry[] codes, int bits) {
            long nextBits = window;
            // window never exceeds 32 bits, so this yields exactly the top bits bits: 0 to 255 for
            // a width of 8, or 0 to 127 for 7.
            int tableIndex = (int) (nextBits >> (32 - bits));
            CodeEntry entry = codes[tableIndex];
            int codeBits = entry.bits;
            int code = entry.code;

            if (codeBits > bits) {
                // the entry points to a second-level block indexed by the following bits
                long mask = (1 << (32 - bits)) - 1;

                tableIndex = (int) (code + (((nextBits & mask) >> (32 - codeBits))));
                entry = codes[tableIndex];
                code = entry.code;
                // Second-level slots store only their extra bits, so the lookup width is added
                // back. A slot holding 3 in a first-table block consumes 8 + 3 = 11 bits.
                codeBits = bits + entry.bits;
            }

            // Bits are consumed only after both lookups, since the second lookup still reads the
            // bits that follow the first.
            skipBits(codeBits);

            return code;
        }

        /**
         * Drops numBits from the front of the window and pulls in whole bytes as earlier ones are
         * used up. On return bitCount is below 8, so at least 25 bits of data or zero padding
         * remain, enough for any mode code or table lookup of up to 13 bits.
         */
        private void skipBits(int numBits) {
            // The mask drops bits shifted above bit 31, which keeps the top-bit tests in
            // decodeLine and decodeCode exact.
            window = (window << numBits) & 0xffffffffL;
            bitCount += numBits;

            // refill
            while (bitCount >= 8) {
                bitCount -= 8;

                // Byte pos + 4 is read only while its offset from start is below end. Past that
                // nothing is ORed in, so zeros enter the window.
                if (pos - start + 4 < end) {

                    // The new byte goes just above the bits still owed from the partly read byte.
                    // After skipping 10 bits, bitCount drops to 2, the byte fills bits 9 to 2, and
                    // bits 1 and 0 are left for the byte after it.
                    int next = (data[pos + 4] & 0x00ff) << bitCount;
                    window |= next;
                }

                // pos advances even past the data, so it always marks the byte that leads the
                // window.
                pos++;
            }
        }

        /**
         * Entry point used by decodeBlock; lineBuffer is the reference row, null for the first
         * row.
         */
        public static void decodeRow(BitReader bitReader, byte[] nextLine, byte[] lineBuffer) {
            bitReader.decodeLine(nextLine, lineBuffer);
        }

        /**
         * Sets bits from start (inclusive) to end (exclusive), most significant bit first, by
         * ORing. Bits already set stay set, and start equal to end changes nothing. Example: start
         * 3 and end 13 give startBit 3 and endBit 5, so 31 is ORed into byte 0 and 248 into byte
         * 1.
         */
        private void fillRange(byte[] nextLine, int start, int end) {
            int startByte = start >> 3;
            int endByte = end >> 3;

            int startBit = start & 7;
            int endBit = end & 7;

            if (startByte != endByte) {
                nextLine[startByte] |= trailingMasks[startBit];

                while (++startByte < endByte) {
                    nextLine[startByte] = (byte) 255;
                }

                // When end equals the row's bit length and that length is a multiple of 8, endByte
                // is one past the row; the mask there would be 0 anyway.
                if (endByte < nextLine.length)
                    nextLine[endByte] |= leadingMasks[endBit];

            } else {
                // Both ends fall in one byte, so the two masks are intersected. Start 2 and end 5
                // give 63 & 248 = 56, which is bits 2 to 4.
                nextLine[startByte] |= trailingMasks[startBit] & leadingMasks[endBit];
            }
        }

        /**
         * Returns the first position after currentPos whose bit differs from the bit at
         * currentPos, or width if there is none. currentPos -1 stands for a clear bit before the
         * row, so the scan starts at 0 and stops at the first set bit. Example: bits 0 0 1 1 1 0
         * give 2 from -1 and 5 from 2.
         */
        private int findNextChange(byte[] nextLine, int currentPos, int width) {
            if (nextLine == null) {
                return width;
            }

            int lastBit = 0;

            if (currentPos == -1) {
                currentPos = 0;
            } else {
                if (currentPos >= width) {
                    return width;
                }
                lastBit = bitAt(nextLine, currentPos);
                currentPos++;
            }

            for (; currentPos < width; ++currentPos) {
                if (lastBit != bitAt(nextLine, currentPos)) {
                    break;
                }
            }

            return currentPos;
        }

        /**
         * Walks the row left to right. pos is the position reached (-1 before the first pixel),
         * and value is the colour of the run being coded, with true meaning set bits. Vertical and
         * pass modes end the run at a position taken from the reference row, while horizontal mode
         * reads two run lengths. The row ends when pos reaches width or when a code cannot be
         * used, and every bit not yet reached stays clear.
         */
        private void decodeLine(byte[] nextLine, byte[] referenceLine) {
            int pos = -1;

            boolean value = false;

            // Each branch consumes bits or leaves the method. Once the input is used up, zeros
            // fill the window, and when seven of them lead it no mode matches, so the current and
            // all later rows stop at once.
            while (pos < width) {

                if ((window >> (32 - 3)) == 1) { // horizontal mode: two run lengths follow

                    skipBits(3);

                    // Runs are measured from the current position, with the start-of-row -1 taken
                    // as 0.
                    int len = pos;
                    if (len == -1) {
                        len = 0;
                    }

                    if (value) { // black
                        // A set run from the second table is followed by a clear run from the
                        // first. value is not toggled, since after the two runs the colour is back
                        // to the one it started with.
                        int run1 = readRunLength(getSecondTable(), 7) + len;
                        int run2 = readRunLength(getFirstTable(), 8) + run1;

                        // A negative table code makes a sum fall below its start, and the row
                        // stops here instead of filling backwards.
                        if (run1 < len || run2 < run1) {
                            return;
                        }

                        // Clamping keeps fillRange and pos within the row.
                        run1 = run1 > width ? width : run1;
                        run2 = run2 > width ? width : run2;

                        fillRange(nextLine, len, run1);

                        // The clear second run needs no filling because the row starts clear.
                        pos = run2;
                    } else {
                        // A clear run is followed by a set run, and only the set span from run1 to
                        // run2 is filled. Example: pos 10, clear run 5 and set run 3 give run1 15
                        // and run2 18, so bits 15 to 17 are set.
                        int run1 = readRunLength(getFirstTable(), 8) + len;
                        int run2 = readRunLength(getSecondTable(), 7) + run1;

                        if (run1 < len || run2 < run1) {
                            return;
                        }

                        len = run1;
                        // If the clear run already reaches the row end, the set run is not drawn
                        // and the loop ends.
                        if (len >= width) {
                            break;
                        }

                        // Clamped so that both the fill and the loop bound stay within width.
                        pos = (run2 <= width ? run2 : width);

                        fillRange(nextLine, len, pos);
                    }

                } else if ((window >> (32 - 4)) == 1) { // pass mode

                    skipBits(4);

                    // b1 is the next change on the reference row to the colour opposite the
                    // current run, and b2 is the change after it. Pass mode extends the current
                    // run to b2 without switching colour.
                    int b1 = scanRun(referenceLine, pos, width, !value);
                    int b2 = findNextChange(referenceLine, b1, width);

                    // Clear runs need no work because the row starts clear.
                    if (value) {
                        fillRange(nextLine, pos, b2);
                    }
                    pos = b2;

                } else if ((window >> (32 - 1)) == 1) { // vertical zero

                    skipBits(1);
                    // Vertical modes end the current run at b1, shifted by 0, by +1 to +3 or by -1
                    // to -3, and then switch colour.
                    int next = scanRun(referenceLine, pos, width, !value);

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 3)) == 3) { // vertical forward 1

                    skipBits(3);

                    int next = scanRun(referenceLine, pos, width, !value) + 1;

                    // A run ending past the row stops the row. Ending exactly at width is allowed
                    // and ends the loop.
                    if (next > width) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 6)) == 3) { // vertical forward 2

                    skipBits(6);

                    int next = scanRun(referenceLine, pos, width, !value) + 2;

                    // Same bound as the one-step case, here for b1 + 2.
                    if (next > width) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 7)) == 3) { // vertical forward 3

                    skipBits(7);

                    int next = scanRun(referenceLine, pos, width, !value) + 3;

                    // Same bound again, for b1 + 3.
                    if (next > width) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 3)) == 2) { // vertical back 1

                    skipBits(3);
                    int next = scanRun(referenceLine, pos, width, !value) - 1;

                    // A run may not end before the position already reached. next equal to pos
                    // gives an empty run that only switches colour.
                    if (next < 0 || next < pos) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 6)) == 2) { // vertical back 2

                    skipBits(6);
                    int next = scanRun(referenceLine, pos, width, !value) - 2;

                    // Same rule for b1 - 2. Example: b1 16 and pos 15 give 14, which stops the
                    // row.
                    if (next < 0 || next < pos) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else if ((window >> (32 - 7)) == 2) { // vertical back 3

                    skipBits(7);
                    // Example: b1 20 and pos 15 give 17, which is accepted, while b1 17 would give
                    // 14 and stop the row.
                    int next = scanRun(referenceLine, pos, width, !value) - 3;

                    if (next < 0 || next < pos) {
                        return;
                    }

                    if (value) {
                        fillRange(nextLine, pos, next);
                    }
                    pos = next;

                    value = !value;

                } else {
                    // unrecognized code: stop decoding this row
                    return;
                }

            }

        }

        /**
         * Adds codes until one below 64 arrives, so a run is any number of codes of 64 or more
         * followed by one final code; for example, 128 followed by 5 gives 133. A negative code
         * also ends the loop and lowers the sum, which the range checks in decodeLine catch.
         */
        private int readRunLength(CodeEntry[] codes, int bits) {

            int length = 0;
            int nextCode;

            // codes of 64 and more are followed by another code of the same run
            do {
                nextCode = decodeCode(codes, bits);
                length += nextCode;
            } while (nextCode >= 64);

            return length;
        }
    }

    /**
     * Table that decodeLine reads with an 8-bit lookup for runs of clear bits.
     */
    public static CodeEntry[] getFirstTable() {
        return firstCodes;
    }

    /**
     * Table that decodeLine reads with a 7-bit lookup for runs of set bits.
     */
    public static CodeEntry[] getSecondTable() {
        return secondCodes;
    }
}
