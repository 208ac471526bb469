/*
 * Holds the shared grey and CMYK colour spaces, each returned as a single instance. Each one
 * serves as its own sampler because it keeps no per-pass state. Float components are scaled by
 * 255, while integer components are taken as 0..255. Every result is clamped and packed as opaque
 * ARGB.
 */
package com.solvalio.android.pdfViewer.colorspace;

/**
 * The device colour spaces that have no class of their own: grey and CMYK.
 */
public class ColorSpaces {
	/**
	 * Created once and returned by every call, so all callers share these instances.
	 */
	private static final ColorSpace GRAY = new Gray();
	private static final ColorSpace CMYK = new Cmyk();

	/** The default for one-component images: device grey. */
	public static ColorSpace getDefault() {
		return GRAY;
	}

	public static ColorSpace getCmyk() {
		return CMYK;
	}

	/**
	 * Keeps a channel in 0..255 so that out-of-range input cannot spill into the neighbouring
	 * bytes of the packed pixel.
	 */
	private static int clamp(int v) {
		return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	/** DeviceGray: one component, 0 black to 1 white. */
	static class Gray implements ColorSpace, Sampler {
		@Override
		public int toRgb(float[] comps) {
			// The cast truncates, so 0.5 gives 127, not 128.
			int g = clamp((int) (comps[0] * 255));
			return 0xff000000 | g << 16 | g << 8 | g;
		}

		@Override
		public int toRgbFromIndex(int[] comps) {
			int g = clamp(comps[0]);
			return 0xff000000 | g << 16 | g << 8 | g;
		}

		@Override
		public Sampler createSampler() {
			return this;
		}

		@Override
		public void convertRange(int[] data, int position, int len, int[] argb) {
			for (int i = 0; i < len; i++) {
				int g = clamp(data[position + i]);
				argb[i] = 0xff000000 | g << 16 | g << 8 | g;
			}
		}

		@Override
		public void convertPlanes(int[][] comps, int[] pixels) {
			for (int i = 0; i < pixels.length; i++) {
				int g = clamp(comps[0][i]);
				pixels[i] = 0xff000000 | g << 16 | g << 8 | g;
			}
		}

		@Override
		public int getNumComponents() {
			return 1;
		}
	}

	/** DeviceCMYK, by the naive conversion r = (1 - c)(1 - k) and so on. */
	static class Cmyk implements ColorSpace, Sampler {
		private static int rgb(float c, float m, float y, float k) {
			// For example, c=0, m=0.5, y=1, k=0 gives r=255, g=127 (127.5 truncated) and b=0.
			int r = clamp((int) ((1 - c) * (1 - k) * 255));
			int g = clamp((int) ((1 - m) * (1 - k) * 255));
			int b = clamp((int) ((1 - y) * (1 - k) * 255));
			return 0xff000000 | r << 16 | g << 8 | b;
		}

		@Override
		public int toRgb(float[] comps) {
			return rgb(comps[0], comps[1], comps[2], comps[3]);
		}

		@Override
		public int toRgbFromIndex(int[] comps) {
			// Integer components are first rescaled to 0..1, so 255 means full ink.
			return rgb(comps[0] / 255f, comps[1] / 255f, comps[2] / 255f, comps[3] / 255f);
		}

		@Override
		public Sampler createSampler() {
			return this;
		}

		@Override
		public void convertRange(int[] data, int position, int len, int[] argb) {
			// p steps four values a pixel, so data must hold 4 * len values from position, while
			// argb gets one entry a pixel.
			for (int i = 0, p = position; i < len; i++, p += 4)
				argb[i] = rgb(data[p] / 255f, data[p + 1] / 255f, data[p + 2] / 255f, data[p + 3] / 255f);
		}

		@Override
		public void convertPlanes(int[][] comps, int[] pixels) {
			for (int i = 0; i < pixels.length; i++)
				pixels[i] = rgb(comps[0][i] / 255f, comps[1][i] / 255f, comps[2][i] / 255f, comps[3][i] / 255f);
		}

		@Override
		public int getNumComponents() {
			return 4;
		}
	}
}
