/*
 * Represents one page. parsePageInformation reads a page information segment, adds a new page to
 * the context and allocates its bitmap; combineBitmap draws regions into it; and endOfStripe runs
 * finishStripe on the context's last page. Striped pages let the bitmap grow taller as regions
 * land below its bottom.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.Bitmap2;
import com.solvalio.android.imaging.common.ByteUtils;
import com.solvalio.android.imaging.error.ParseException2;
import java.util.Arrays;

/**
 * <b>Segment </b>holds the page information and the bitmap of one JBIG2 page.
 * 
 */
public class Segment {
	/**
	 * These match the DecodeContext state values, which the state field uses.
	 */
	public static final int STATE_NONE = 0, STATE_INIT = 1, STATE_PAGE = 2,
			STATE_HEADER = 3, STATE_DONE = 4;

	public int segmentNumber;
	public int pageNumber;
	public int pageAssociation;
	public int dataLength;
	public byte segmentFlags;
	public int referredCount;

	public Bitmap2 bitmap;
	/**
	 * If true, the bitmap grows in height as regions are combined into it.
	 */
	public boolean hasStripe;
	public int headerIndex;

	public int state = DecodeContext.STATE_INIT;

	public Segment() {
		headerIndex = 0;
	}

	/**
	 * Handle an end-of-stripe segment by finishing the stripe of the last page.
	 * 
	 * @param context
	 * @param seg
	 * @param data
	 * @param dataOffset
	 * @return always 0
	 */
	public static int endOfStripe(DecodeContext context, SegmentHeader seg,
			byte[] data, int dataOffset) throws ParseException2 {
		Segment page = context.getLastPage();
		int headerIndex = page.headerIndex;
		int n = seg.pageAssociation;

		page.finishStripe(context);

		return 0;
	}

	/**
	 * Do nothing.
	 */
	public static int skipSegment(DecodeContext context, SegmentHeader seg,
			byte[] data, int dataOffset) throws ParseException2 {
		return 0;
	}

	/**
	 * Parse a page information segment and add a new page with its bitmap to the context.
	 */
	public static int parsePageInformation(DecodeContext context,
			SegmentHeader seg, byte[] data, int dataOffset)
			throws ParseException2 {
		Segment page = new Segment();

		page.headerIndex = seg.pageAssociation;
		// The page is registered before the length check, so a short segment still leaves a page
		// with a null bitmap in the context.
		context.addPage(page);

		// The 19 bytes are four 32-bit fields, a flag byte and a 16-bit field.
		if (seg.dataLength < 19) {
			throw new ParseException2("segment too short");
		}

		page.segmentNumber = (int) ByteUtils.readUInt32(data, dataOffset);
		dataOffset += 4;
		page.pageNumber = (int) ByteUtils.readUInt32(data, dataOffset);
		dataOffset += 4;
		page.pageAssociation = (int) ByteUtils.readUInt32(data, dataOffset);
		dataOffset += 4;
		page.dataLength = (int) ByteUtils.readUInt32(data, dataOffset);
		dataOffset += 4;
		page.segmentFlags = data[dataOffset++];

		int referredCount = ByteUtils.readUInt16(data, dataOffset);
		dataOffset += 2;

		// The top bit of the 16-bit field marks striping and the low 15 bits give a height. For
		// example, 0x8040 gives a striped page 64 rows high.
		if ((referredCount & 0x8000) != 0) {
			page.hasStripe = true;
			page.referredCount = referredCount & 0x7fff;
		} else {
			page.hasStripe = false;
			page.referredCount = 0;
		}

		if (page.pageNumber == -1 && !page.hasStripe) {
			page.hasStripe = true;
		}

		int available = seg.dataLength;

		// segmentNumber is used as the width. pageNumber is the height, or -1 to take the height
		// from referredCount, which is 0 unless the stripe bit was set.
		if (page.pageNumber == -1) {
			checkDimensions(page.segmentNumber, page.referredCount);
			page.bitmap = new Bitmap2(page.segmentNumber, page.referredCount);
		} else {
			checkDimensions(page.segmentNumber, page.pageNumber);
			page.bitmap = new Bitmap2(page.segmentNumber, page.pageNumber);
		}

		if ((page.segmentFlags & 0x04) != 0) {
			// default pixel
			Arrays.fill(page.bitmap.data, (byte) 0xff);
		}

		return 0;
	}

	private static void checkDimensions(int width, int height)
			throws ParseException2 {
		// Rejects negative sizes and sizes whose row bytes times rows exceed an int; width 9, for
		// instance, needs 2 bytes per row. Long arithmetic keeps the product from overflowing.
		if (width < 0 || height < 0
				|| ((width + 7L) / 8L) * (long) height > Integer.MAX_VALUE) {
			throw new ParseException2("invalid page dimensions (" + width
					+ "x" + height + ")");
		}
	}

	public void combineBitmap(Bitmap2 source, int x, int y, int op) {
		if (hasStripe) {
			int required = y + source.getHeight();

			// Grows a striped bitmap to the new height at the same width, copying the old bytes to
			// the start of the new buffer.
			if (bitmap.getHeight() < required) {
				Bitmap2 resize = new Bitmap2(bitmap.getWidth(), required);
				System.arraycopy(bitmap.data, 0, resize.data, 0,
						bitmap.data.length);
				bitmap = resize;
			}
		}

		bitmap.compose(source, x, y, op);
	}

	public void finishStripe(DecodeContext context) throws ParseException2 {
		// Acts only when the current segment is not the newest header. The & ~0 mask changes
		// nothing, so the test matches a length of exactly -1; that segment is then parsed at the
		// current position and the index moves past it.
		if (context.currentSegmentIndex != context.segments.size() - 1) {
			SegmentHeader seg = context.getSegment(context.currentSegmentIndex);

			// an all-ones data length takes the rest of the data
			if ((seg.dataLength & ~0) == -1) {
				seg.dataLength = context.totalLength - context.position;
				SegmentHeader.parseSegmentData(context, seg, context.data, context.position);
				context.position += seg.dataLength;
				context.currentSegmentIndex++;
			}
		}

		state = DecodeContext.STATE_PAGE;
	}
}
