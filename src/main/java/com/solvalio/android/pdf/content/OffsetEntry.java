package com.solvalio.android.pdf.content;

/**
 * Where an object starts in the file.
 */
public class OffsetEntry {
	public final long offset;

	public OffsetEntry(long offset) {
		this.offset = offset;
	}
}
