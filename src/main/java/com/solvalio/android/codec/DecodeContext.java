/*
 * Holds parser state for one JBIG2 data buffer: the bytes, the read position, segment headers in
 * parse order and the pages built from them. Contexts chain through parent, so findSegment can
 * resolve segment numbers from an enclosing context.
 */
package com.solvalio.android.codec;

import java.util.Vector;

/**
 * <b>DecodeContext </b> maintains the JBIG2 decoder state while parsing a file.
 */
public class DecodeContext {
	/**
	 * readMode holds one of these values, and the segment loop stops on STATE_ERROR.
	 */
	public static final int STATE_NONE = 0, STATE_INIT = 1, STATE_PAGE = 2, STATE_HEADER = 3, STATE_DONE = 4, STATE_ERROR = -1;

	public int readMode;
	public byte[] data;
	public int position;
	public Vector segments;
	/**
	 * Index of the segment whose data is being parsed; finishStripe reads it.
	 */
	public int currentSegmentIndex;
	public byte fileFlags;
	public int pageAssociation;
	/**
	 * Context that this context was derived from
	 */
	public DecodeContext parent;
	public int totalLength;
	public int segmentCount;
	private Vector pages;

	public DecodeContext(DecodeContext parent) {
		this.parent = parent;
		readMode = STATE_INIT;
		data = null;
		pages = new Vector();
		segments = new Vector();
		currentSegmentIndex = 0;
	}

	/**
	 * Search the context and parent contexts for a segment with the given segment number.
	 */
	public SegmentHeader findSegment(int segNumber) {
		// Scans newest first, so a repeated segment number resolves to the latest header. The
		// result is null only when no context in the chain has that number.
		for (int i = segments.size() - 1; i >= 0; --i) {
			SegmentHeader seg = (SegmentHeader) segments.get(i);
			if (seg.number == segNumber)
				return seg;
		}
		if (parent != null)
			return parent.findSegment(segNumber);
		return null;
	}

	public Vector getPages() {
		return pages;
	}

	public void addPage(Segment seg) {
		pages.add(seg);
	}

	public void addSegment(SegmentHeader seg) {
		segments.add(seg);
	}

	public Segment getLastPage() {
		// Throws if no page has been added yet.
		return (Segment) pages.get(pages.size() - 1);
	}

	/**
	 * Takes a list index, not a segment number.
	 */
	public SegmentHeader getSegment(int segNumber) {
		return (SegmentHeader) segments.get(segNumber);
	}

	public int getSegmentCount() {
		return segments.size();
	}

	public SegmentHeader getLastSegment() {
		if (segments.size() > 0)
			return (SegmentHeader) segments.get(segments.size() - 1);
		return null;
	}

}
