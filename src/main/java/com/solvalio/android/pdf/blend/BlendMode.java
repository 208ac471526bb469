package com.solvalio.android.pdf.blend;

/**
 * A PDF blend mode: combines a source colour with the backdrop colour, component by component
 * (values 0..1).
 */
public abstract class BlendMode {
	/** Writes the blend of source cs over backdrop cb into result. */
	public abstract void blend(float[] cs, float[] cb, float[] result);
}
