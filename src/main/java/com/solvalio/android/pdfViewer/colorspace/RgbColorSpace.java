/*
 * Maps device RGB components to packed ARGB ints, from 0..1 floats or from 0..255 integers,
 * through one lazily created shared instance.
 */
package com.solvalio.android.pdfViewer.colorspace;

import android.graphics.Color;

public class RgbColorSpace implements ColorSpace {
	
	public static RgbColorSpace getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * The holder class is initialized, and the instance built, on the first getInstance call.
	 */
	private static class SingletonHolder {
		static final RgbColorSpace instance = new RgbColorSpace();
	}

	private RgbColorSpace() {
		
	}

	@Override
	public int toRgb(float[] comps) {
		// Components are expected in 0..1; each is scaled by 255 and truncated, so 0.5 becomes
		// 127.
		return Color.argb(255, (int)(comps[0] * 255), (int)(comps[1] * 255), (int)(comps[2] * 255));
	}

	@Override
	public int toRgbFromIndex(int[] comps) {
		return 255 << 24 | comps[0] << 16 | comps[1] << 8 | comps[2];
	}

	public class RgbSampler implements Sampler {

		@Override
		public int toRgb(float[] comps) {
			return RgbColorSpace.this.toRgb(comps);
		}

		@Override
		public void convertPlanes(int[][] comps, int[] pixels) {
			RgbColorSpace.this.convertPlanes(comps, pixels);			
		}
		
	}
	
	@Override
	public Sampler createSampler() {
		return new RgbSampler();
	}

	@Override
	public void convertRange(int[] data, int position, int len, int[] argb) {
		int pos = position;

		for (int i = 0; i < len; i++) {
			// Three consecutive ints per pixel, so data 255, 128, 0 packs to 0xFF8000 in the low
			// 24 bits.
			argb[i] = data[pos] << 16 | data[pos + 1] << 8 | data[pos + 2];
			pos += 3;
		}		
	}

	@Override
	public void convertPlanes(int[][] comps, int[] pixels) {
		int w = pixels.length;

		for (int i = 0; i < w; i++) {
			pixels[i] = comps[0][i] << 16 | comps[1][i] << 8 | comps[2][i];
		}
	}

	@Override
	public int getNumComponents() {
		return 3;
	}
}
