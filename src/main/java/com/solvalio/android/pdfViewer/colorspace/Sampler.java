package com.solvalio.android.pdfViewer.colorspace;

/**
 * Converts colours of one colour space to ARGB during one rendering pass.
 */
public interface Sampler {
	int toRgb(float[] comps);

	void convertPlanes(int[][] comps, int[] pixels);
}
