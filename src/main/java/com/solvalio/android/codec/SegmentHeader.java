/*
 * Reads one segment header and routes the segment's data by type. parseHeader returns null instead
 * of throwing when the bytes end before the header does, and its headerLength marks where the data
 * begins. Generic regions are decoded here, by MMR through TableCodec or by ArithmeticDecoder with
 * the template's context pixels. The region is then combined into the last page at x, y with its
 * operator; other types go to Segment.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.Bitmap2;
import com.solvalio.android.imaging.common.ByteUtils;
import com.solvalio.android.imaging.error.ParseException2;

/**
 * <b>SegmentHeader </b> is one JBIG2 segment header (T.88 7.2), and the dispatch of its data to
 * the segment handlers: page information, end of stripe, and generic regions (MMR or
 * arithmetic). Other segment types are skipped.
 */
public class SegmentHeader {
	public static final int TYPE_INTERMEDIATE_GENERIC_REGION = 36;
	public static final int TYPE_IMMEDIATE_GENERIC_REGION = 38;
	public static final int TYPE_IMMEDIATE_LOSSLESS_GENERIC_REGION = 39;
	public static final int TYPE_PAGE_INFORMATION = 48;
	public static final int TYPE_END_OF_STRIPE = 50;

	public int number;
	public int flags;
	public int pageAssociation;
	public int dataLength;
	public int headerLength;
	public int[] referredSegments;

	/**
	 * Bit 0x40 of the same flags byte selects the four-byte page association in parseHeader.
	 */
	public int getType() {
		return flags & 0x3f;
	}

	/**
	 * Parses the segment header at offset; null when fewer than the header's bytes are available.
	 */
	public static SegmentHeader parseHeader(DecodeContext context, byte[] data, int offset, int available)
			throws ParseException2 {
		// Eleven bytes is the shortest header: the number, the flags, one count byte, a one-byte
		// page association and the data length.
		if (available < 11)
			return null;
		int pos = offset;
		SegmentHeader seg = new SegmentHeader();
		seg.number = (int) ByteUtils.readUInt32(data, pos);
		pos += 4;
		seg.flags = data[pos++] & 0xff;
		int rts = data[pos] & 0xff;
		int count = rts >> 5;
		// Count 7 is the long form: the count is the low 29 bits of four bytes, followed by one
		// retention bit per referred segment plus one, in whole bytes; a count of 10 skips (10 +
		// 8) / 8 = 2 bytes.
		if (count == 7) {
			if (available < pos - offset + 4)
				return null;
			count = (int) (ByteUtils.readUInt32(data, pos) & 0x1fffffff);
			pos += 4 + (count + 8) / 8;
		} else if (count > 4) {
			throw new ParseException2("invalid referred-to segment count (" + count + ")");
		} else {
			pos++;
		}
		// The size of each referred number follows this segment's own number; for example, segment
		// 300 uses two bytes.
		int refSize = seg.number <= 256 ? 1 : seg.number <= 65536 ? 2 : 4;
		int pageSize = (seg.flags & 0x40) != 0 ? 4 : 1;
		if (available < pos - offset + count * refSize + pageSize + 4)
			return null;
		seg.referredSegments = new int[count];
		for (int i = 0; i < count; i++) {
			if (refSize == 1)
				seg.referredSegments[i] = data[pos] & 0xff;
			else if (refSize == 2)
				seg.referredSegments[i] = ByteUtils.readUInt16(data, pos);
			else
				seg.referredSegments[i] = (int) ByteUtils.readUInt32(data, pos);
			pos += refSize;
		}
		seg.pageAssociation = pageSize == 4 ? (int) ByteUtils.readUInt32(data, pos) : data[pos] & 0xff;
		pos += pageSize;
		seg.dataLength = (int) ByteUtils.readUInt32(data, pos);
		pos += 4;
		seg.headerLength = pos - offset;
		return seg;
	}

	/**
	 * Hands the segment's data to its handler.
	 * 
	 * @return the handler's result; negative on an error that ends the parse
	 */
	public static int parseSegmentData(DecodeContext context, SegmentHeader seg, byte[] data, int offset)
			throws ParseException2 {
		switch (seg.getType()) {
		case TYPE_PAGE_INFORMATION:
			return Segment.parsePageInformation(context, seg, data, offset);
		case TYPE_END_OF_STRIPE:
			// An end of stripe that comes before any page is ignored.
			if (context.getPages().isEmpty())
				return 0;
			return Segment.endOfStripe(context, seg, data, offset);
		case TYPE_INTERMEDIATE_GENERIC_REGION:
		case TYPE_IMMEDIATE_GENERIC_REGION:
		case TYPE_IMMEDIATE_LOSSLESS_GENERIC_REGION:
			return parseGenericRegion(context, seg, data, offset);
		default:
			return Segment.skipSegment(context, seg, data, offset);
		}
	}

	private static int parseGenericRegion(DecodeContext context, SegmentHeader seg, byte[] data, int offset)
			throws ParseException2 {
		// The 18 bytes are the width, height, x and y at four bytes each, then the combination
		// byte and the flags byte.
		if (seg.dataLength < 18 || offset + seg.dataLength > data.length)
			throw new ParseException2("generic region segment too short");
		int end = offset + seg.dataLength;
		int width = (int) ByteUtils.readUInt32(data, offset);
		int height = (int) ByteUtils.readUInt32(data, offset + 4);
		int x = (int) ByteUtils.readUInt32(data, offset + 8);
		int y = (int) ByteUtils.readUInt32(data, offset + 12);
		int op = data[offset + 16] & 0x07;
		int regionFlags = data[offset + 17] & 0xff;
		int pos = offset + 18;
		if (width < 0 || height < 0 || ((width + 7L) / 8L) * height > Integer.MAX_VALUE)
			throw new ParseException2("invalid region dimensions (" + width + "x" + height + ")");

		Bitmap2 region = new Bitmap2(width, height);
		boolean mmr = (regionFlags & 0x01) != 0;
		if (mmr) {
			TableCodec.decodeBlock(seg, new ContextState(), data, pos, end - pos, region);
		} else {
			int template = (regionFlags >> 1) & 0x03;
			boolean tpgdon = (regionFlags & 0x08) != 0;
			// Template 0 has four adaptive pixels and the others one. Each is a signed (dx, dy)
			// byte pair, since data[pos++] is not masked.
			int atCount = template == 0 ? 4 : 1;
			if (pos + atCount * 2 > end)
				throw new ParseException2("generic region segment too short");
			int[] at = new int[atCount * 2];
			for (int i = 0; i < at.length; i++)
				at[i] = data[pos++];
			decodeGeneric(region, template, tpgdon, at, new ArithmeticDecoder(data, pos, end));
		}

		// Without a page the decoded region is dropped, yet 0 is still returned.
		if (!context.getPages().isEmpty())
			context.getLastPage().combineBitmap(region, x, y, op);
		return 0;
	}

	/**
	 * Fixed neighbours as (dx, dy) pairs: 12 for templates 0 and 1, and 9 for templates 2 and 3.
	 * With the adaptive pixels, contexts are 16, 13, 10 and 10 bits wide.
	 */
	private static final int[][] TEMPLATES = {
			{ -1, -2, 0, -2, 1, -2, -2, -1, -1, -1, 0, -1, 1, -1, 2, -1, -4, 0, -3, 0, -2, 0, -1, 0 },
			{ -1, -2, 0, -2, 1, -2, 2, -2, -2, -1, -1, -1, 0, -1, 1, -1, 2, -1, -3, 0, -2, 0, -1, 0 },
			{ -1, -2, 0, -2, 1, -2, -2, -1, -1, -1, 0, -1, 1, -1, -2, 0, -1, 0 },
			{ -3, -1, -2, -1, -1, -1, 0, -1, 1, -1, -4, 0, -3, 0, -2, 0, -1, 0 } };
	/**
	 * Index, in the shared contexts array, of each template's typical-prediction bit.
	 */
	private static final int[] TPGD_CONTEXTS = { 0x9B25, 0x0795, 0x00E5, 0x0195 };

	/** Arithmetic generic region decoding (T.88 6.2.5), contexts ordered by row then column. */
	private static void decodeGeneric(Bitmap2 bitmap, int template, boolean tpgdon, int[] at, ArithmeticDecoder decoder) {
		int base = TEMPLATES[template].length / 2;
		int n = base + at.length / 2;
		int[][] pixels = new int[n][];
		for (int i = 0; i < base; i++)
			pixels[i] = new int[] { TEMPLATES[template][2 * i], TEMPLATES[template][2 * i + 1] };
		for (int i = 0; i < at.length / 2; i++)
			pixels[base + i] = new int[] { at[2 * i], at[2 * i + 1] };
		// Sorting by dy then dx puts the earliest row and leftmost pixel in the context's most
		// significant bit.
		java.util.Arrays.sort(pixels, new java.util.Comparator<int[]>() {
			@Override
			public int compare(int[] p, int[] q) {
				return p[1] != q[1] ? p[1] - q[1] : p[0] - q[0];
			}
		});
		byte[] contexts = new byte[1 << 16];
		boolean ltp = false;
		int width = bitmap.getWidth();
		int rowBytes = bitmap.getRowBytes();
		for (int y = 0; y < bitmap.getHeight(); y++) {
			// Each TPGD bit toggles ltp. While ltp is set, the row copies the row above, and row 0
			// stays white.
			if (tpgdon) {
				ltp ^= decoder.decodeBit(contexts, TPGD_CONTEXTS[template]) != 0;
				if (ltp) {
					if (y > 0)
						System.arraycopy(bitmap.data, (y - 1) * rowBytes, bitmap.data, y * rowBytes, rowBytes);
					continue;
				}
			}
			for (int x = 0; x < width; x++) {
				int cx = 0;
				for (int[] p : pixels)
					cx = (cx << 1) | bitmap.getPixel(x + p[0], y + p[1]);
				// Only 1-bits are written, because the new bitmap starts all zero and neighbours
				// outside the bitmap read as 0.
				if (decoder.decodeBit(contexts, cx) != 0)
					bitmap.setPixel(x, y, 1);
			}
		}
	}
}
