package com.solvalio.android.pdfViewer.images;

/**
 * Sample-to-grey lookup tables.
 */
public class LookupTables {
	/** 8-bit samples taken as they are: sample i is grey level i. */
	public static final int[] DEFAULT_RANGE = new int[256];

	static {
		for (int i = 0; i < 256; i++)
			DEFAULT_RANGE[i] = i;
	}
}
