package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.Bitmap2;
import com.solvalio.android.imaging.common.ByteUtils;
import com.solvalio.android.imaging.error.ParseException2;

public class Jbig2FileParser {
	static private byte[] JBIG2_HEADER_MAGIC = { (byte) 0x97, 0x4a, 0x42, 0x32, 0x0d, 0x0a, 0x1a, 0x0a };

	/**
	 * Parse JBIG2 file header and segments starting at the given position.
	 * 
	 * @param context
	 *            JBIG2 decoder state
	 * @param data
	 *            the data to parse
	 * @param embedded
	 *            if true, the data has no file header
	 * @return 0 if the data ends inside a segment's data, otherwise -1
	 */
	private static int parseSegments(DecodeContext context, byte[] data,
			boolean embedded) throws ParseException2 {
		context.data = data;
		context.totalLength += data.length;

		if (!embedded) {
			if (ByteUtils.compare(context.data, context.position, JBIG2_HEADER_MAGIC,
					0, 8) != 0)
				throw new ParseException2("Not a JBIG2 file header");
			context.position += 8;
			context.fileFlags = context.data[context.position++];
			if ((context.fileFlags & 0xfc) != 0)
				throw new ParseException2(
						"reserved bits (2-7) of file header flags are not zero ("
								+ context.fileFlags + ")");

			if ((context.fileFlags & 0x02) == 0) {
				context.pageAssociation = (int) ByteUtils.readUInt32(context.data,
						context.position);
				context.position += 4;
			} else
				context.pageAssociation = 0;

			if ((context.fileFlags & 0x01) != 0)
				context.readMode = DecodeContext.STATE_INIT;
			else
				context.readMode = DecodeContext.STATE_HEADER;
		}

		for (;;) {
			SegmentHeader seg = SegmentHeader.parseHeader(context, context.data,
					context.position, context.totalLength - context.position);
			if (seg == null)
				break;

			context.position += seg.headerLength;
			context.addSegment(seg);

			if (context.readMode == DecodeContext.STATE_HEADER) {
				if ((seg.flags & 0x3f) != 51) {
					continue;
				}

				for (int i = 0; i < context.getSegmentCount(); ++i) {
					SegmentHeader s = context.getSegment(i);
					context.currentSegmentIndex = i;
					int r = SegmentHeader.parseSegmentData(context, s, context.data,
							context.position);
					context.position += s.dataLength;
					if (context.readMode == DecodeContext.STATE_ERROR || r < 0)
						break;
				}
				break;
			}

			if (seg.dataLength > context.totalLength - context.position) {
				// not all of the segment data is present yet
				return 0;
			}

			int result = SegmentHeader.parseSegmentData(context, seg, context.data,
					context.position);
			context.position += seg.dataLength;
			if (context.readMode == DecodeContext.STATE_ERROR || result < 0)
				break;
		}

		return -1;
	}

	/**
	 * Parse JBIG2 data into a new decoder context.
	 * 
	 * @param data
	 *            the data to parse
	 * @param embedded
	 *            if true, the data has no file header
	 * @return the decoder context holding the parsed segments and pages
	 */
	public static DecodeContext parseFile(byte[] data, boolean embedded)
			throws ParseException2 {
		DecodeContext context = new DecodeContext(null);

		parseSegments(context, data, embedded);

		return context;
	}

	/**
	 * Parse JBIG2 data in a context derived from the given one.
	 * 
	 * @param parent
	 *            context to look up referred segments in
	 * @param data
	 *            the data to parse
	 * @param embedded
	 *            if true, the data has no file header
	 * @return the bitmap of the first page, or null if there is no page
	 */
	public static Bitmap2 parseEmbedded(DecodeContext parent, byte[] data,
			boolean embedded) throws ParseException2 {
		DecodeContext context = new DecodeContext(parent);

		parseSegments(context, data, embedded);

		if (context.getPages().size() > 0)
			return ((Segment) context.getPages().get(0)).bitmap;
		return null;
	}

}
