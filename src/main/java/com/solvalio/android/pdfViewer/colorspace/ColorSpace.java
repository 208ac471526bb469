package com.solvalio.android.pdfViewer.colorspace;

/**
 * A PDF colour space: turns colour components into packed ARGB.
 */
public interface ColorSpace {
	/** Components in the space's own range (0..1 for device spaces) to ARGB. */
	int toRgb(float[] comps);

	/** Integer components (0..255 for device spaces) to ARGB. */
	int toRgbFromIndex(int[] comps);

	/** A converter for one rendering pass; it may hold per-pass buffers. */
	Sampler createSampler();

	/** len interleaved pixels of data, from position, to ARGB. */
	void convertRange(int[] data, int position, int len, int[] argb);

	/** One row given as a plane a component (values 0..255) to ARGB. */
	void convertPlanes(int[][] comps, int[] pixels);

	int getNumComponents();
}
