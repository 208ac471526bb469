/*
 * Converts single-tint separation colors to packed ARGB. A colorant name matching all is drawn as
 * inverted gray, one matching none as transparent, and any other goes through the tint transform
 * into the alternate space. Integer input from the index, range and plane paths is looked up in a
 * 256-entry table built on first use, while float input is evaluated each time; the sampler keeps
 * its own evaluator and output buffer.
 */
package com.solvalio.android.pdfViewer.colorspace;

import android.graphics.Color;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.function.FunctionEvaluator;
import com.solvalio.android.pdfViewer.function.PDFFunction;

public class SeparationColorSpace implements ColorSpace {

	/**
	 * Stays MODE_UNSET unless the constructor's name matches all or none.
	 */
	private int mode = MODE_UNSET;
	private int[] lookupCache;
	private ColorSpace alternate;
	private PDFFunction tintTransform;

	private static final String NAME_ALL = "all"; //$NON-NLS-1$
	private static final String NAME_NONE = "none";	 //$NON-NLS-1$

	private static final int MODE_UNSET = 0;
	private static final int MODE_ALL = 1;
	private static final int MODE_NONE = 2;
	
	private static final int TRANSPARENT = Color.argb(0, 0, 0, 0);
	
	public SeparationColorSpace(String name, ColorSpace alternate, PDFFunction tintTransform) {
		this.alternate = alternate;
		this.tintTransform = tintTransform;

		if (PdfUtils.matches(name, NAME_ALL))
			mode = MODE_ALL;
		else if (PdfUtils.matches(name, NAME_NONE))
			mode = MODE_NONE;
	}
	
	/**
	 * Entry i holds the color for tint i/255, so entry 51 is tint 0.2; an entry whose evaluation
	 * throws stays 0, and the table is filled only once per instance.
	 */
	private int[] buildLookup() {
		if (lookupCache == null) {
			lookupCache = new int[256];

			float[] tmp = new float[1];
			for (int i = 0; i < 256; i++) {
				float tint = i / 255f;

				try {
					tmp[0] = tint;

					float[] rgb = tintTransform.createEvaluator().evaluate(tmp, null);
					lookupCache[i] = alternate.toRgb(rgb);
				} catch (PDFException e) {
					//ignore, the entry stays 0
				}
			}

		}
		return lookupCache;
	}
	
	public static int getTransparent() {
		return TRANSPARENT;
	}
	
	public static int getMode(SeparationColorSpace cs){
		return cs.mode;
	}

	public static ColorSpace getAlternate(SeparationColorSpace cs) {
		return cs.alternate;
	}
	
	public static PDFFunction getTintTransform(SeparationColorSpace cs){
		return cs.tintTransform;
	}

	@Override
	public int toRgb(float[] comps) {
		if (mode == MODE_ALL)
			return Color.argb(255, (int)((1f - comps[0]) * 255), (int)((1f - comps[0]) * 255), (int)((1f - comps[0]) * 255));

		if (mode == MODE_NONE)
			return TRANSPARENT;

		try {
			float[] rgb = tintTransform.createEvaluator().evaluate(comps, null);
			return alternate.toRgb(rgb);
		} catch (PDFException e) {
			//fall back to black
		}
		return Color.BLACK;
	}

	@Override
	public int toRgbFromIndex(int[] index) {
		int[] lookup = buildLookup();
		// index[0] must lie in 0..255, the bounds of the table.
		return lookup[index[0]];
	}

	public class SeparationSampler implements Sampler {
		public float[] buffer;
		public FunctionEvaluator evaluator;

		public SeparationSampler() {
			// Created once per sampler, even in all or none modes where toRgb never uses it.
			evaluator = getTintTransform(SeparationColorSpace.this).createEvaluator();
		}

		@Override
		public int toRgb(float[] comps) {
			if (getMode(SeparationColorSpace.this) == MODE_ALL)
				return Color.argb(255, (int)((1f - comps[0]) * 255), (int)((1f - comps[0]) * 255), (int)((1f - comps[0]) * 255));

			if (getMode(SeparationColorSpace.this) == MODE_NONE)
				return getTransparent();

			try {
				buffer = evaluator.evaluate(comps, buffer);
				return getAlternate(SeparationColorSpace.this).toRgb(buffer);
			} catch (PDFException e) {
				//fall back to black
			}

			return Color.BLACK;
		}

		@Override
		public void convertPlanes(int[][] planes, int[] pixels) {
			SeparationColorSpace.this.convertPlanes(planes, pixels);
		}

	}

	@Override
	public Sampler createSampler() {
		return new SeparationSampler();
	}

	@Override
	public void convertRange(int[] data, int position, int len, int[] argb) {
		int[] lookup = buildLookup();

		for (int i = 0; i < len; i++) {
			// One tint value per pixel at data[position + i], used directly as a table index.
			argb[i] = lookup[data[position + i]];
		}
	}

	@Override
	public void convertPlanes(int[][] comps, int[] pixels) {
		int[] lookup = buildLookup();

		int w = pixels.length;

		for (int i = 0; i < w; i++) {
			pixels[i] = lookup[comps[0][i]];
		}
	}

	@Override
	public int getNumComponents() {
		return 1;
	}
}
