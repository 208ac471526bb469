/*
 * Converts CIE L*a*b* values to opaque packed RGB. toRgb clamps L to 0..100 and a, b to their
 * ranges, maps them to XYZ scaled by a fixed white point, then applies a 3x3 matrix and the sRGB
 * transfer curve. The range, plane and index paths feed one input value into all three components,
 * matching the single component getNumComponents reports, and the sampler only delegates to the
 * outer methods.
 */
package com.solvalio.android.pdfViewer.colorspace;

import android.graphics.Color;

public class LabColorSpace implements ColorSpace {

	private float[] blackPoint = { 0, 0, 0 };
	private float[] whitePoint = { 0.9505f, 1f, 1.089f };
	/**
	 * Default a and b ranges, each overwritten from the first two entries of the matching
	 * constructor array when that array is non-null.
	 */
	private float[] rangeA = { -100, 100 };
	private float[] rangeB = { -100, 100 };
	
	private static final float LAB_THRESHOLD = 0.20689656F;
	private static final float LAB_SLOPE = 0.12841855F;
	private static final float LAB_DELTA_SQUARED_FACTOR = 0.13793103F;
	
	public LabColorSpace(float[] whitePoint, float[] blackPoint, float[] range1, float[] range2) {
		if (blackPoint != null) {
			this.blackPoint[0] = blackPoint[0];
			this.blackPoint[1] = blackPoint[1];
			this.blackPoint[2] = blackPoint[2];
		}

		if (range1 != null) {
			rangeA[0] = range1[0];
			rangeA[1] = range1[1];
		}

		if (range2 != null) {
			rangeB[0] = range2[0];
			rangeB[1] = range2[1];
		}

		//TODO: white point
	}
	
	/**
	 * Undoes the Lab companding: at or above the threshold the value is cubed, below it a straight
	 * line is used instead.
	 */
	private float linearize(float p) {
		if (p >= LAB_THRESHOLD) {
			return (float)Math.pow(p, 3.0);
		} else {
			return (p - LAB_DELTA_SQUARED_FACTOR) * LAB_SLOPE;
		}
	}

	private float[] xyzToRgb(float x, float y, float z) {
		float r = x * 3.240479f + y * -1.537150f + z * -0.498535f;
		float g = x * -0.969256f + y * 1.875992f + z * 0.041556f;
		float b = x * 0.055648f + y * -0.204043f + z * 1.057311f;

		// Linear values are clamped to 0..1 before the curve, so Math.pow never gets a negative
		// base and returns NaN.
		r = (float)Math.max(0, Math.min(1, r));
		g = (float)Math.max(0, Math.min(1, g));
		b = (float)Math.max(0, Math.min(1, b));
		
		r = (float)(r <= 0.0031308 ? (r * 12.92) : (1.055 * Math.pow(r, (1 / 2.4)) - 0.055));
		g = (float)(g <= 0.0031308 ? (g * 12.92) : (1.055 * Math.pow(g, (1 / 2.4)) - 0.055));
		b = (float)(b <= 0.0031308 ? (b * 12.92) : (1.055 * Math.pow(b, (1 / 2.4)) - 0.055));

		return new float[] { r, g, b };
	}

	@Override
	public int toRgb(float[] comps) {
		float l = Math.min(Math.max(0, comps[0]), 100);
		float a = Math.min(Math.max(rangeA[0], comps[1]), rangeA[1]);
		float b = Math.min(Math.max(rangeB[0], comps[2]), rangeB[1]);
		
		// With L=100 and a=b=0, yn, xn and zn are all 1, linearize keeps them at 1, and the XYZ
		// result equals the white point.
		float yn = (l + 16) / 116f;
		float xn = a / 500f + yn;
		float zn = yn - b / 200f;
		
		xn = linearize(xn);
		yn = linearize(yn);
		zn = linearize(zn);
		
		xn *= whitePoint[0];
		yn *= whitePoint[1];
		zn *= whitePoint[2];
		
		float[] rgb = xyzToRgb(xn, yn, zn);
		
		// The int casts truncate, so a channel of 0.999 gives 254 rather than 255.
		return Color.argb(255, (int)(rgb[0] * 255), (int)(rgb[1] * 255), (int)(rgb[2] * 255));
	}

	@Override
	public int toRgbFromIndex(int[] index) {
		// The single index value is passed unscaled as L, a and b alike.
		return toRgb(new float[]{ index[0], index[0], index[0] });
	}

	public class LabSampler implements Sampler {

		@Override
		public int toRgb(float[] comps) {
			return LabColorSpace.this.toRgb(comps);
		}

		@Override
		public void convertPlanes(int[][] comps, int[] pixels) {
			LabColorSpace.this.convertPlanes(comps, pixels);			
		}
		
	}
	
	@Override
	public Sampler createSampler() {
		return new LabSampler();
	}

	@Override
	public void convertRange(int[] data, int position, int len, int[] argb) {
		float[] comps = new float[3];

		for (int i = 0; i < len; i++) {
			comps[0] = data[i + position] / 255f;
			comps[1] = data[i + position] / 255f;
			comps[2] = data[i + position] / 255f;

			argb[i] = toRgb(comps);
		}
	}

	@Override
	public void convertPlanes(int[][] comps, int[] pixels) {
		float[] comp = new float[3];

		int w = pixels.length;

		for (int i = 0; i < w; i++) {
			comp[0] = comps[0][i] / 255f;
			comp[1] = comps[0][i] / 255f;
			comp[2] = comps[0][i] / 255f;

			pixels[i] = toRgb(comp);
		}
	}

	@Override
	public int getNumComponents() {
		return 1;
	}
}
