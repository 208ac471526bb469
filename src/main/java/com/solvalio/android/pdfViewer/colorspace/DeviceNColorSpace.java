/*
 * Converts colors with several named colorants to packed ARGB: components scaled to 0..1 go
 * through a tint transform, and the alternate space turns its output into a color. When every
 * colorant is named None, all conversions give fully transparent. Range, plane and index input all
 * funnel into toRgb, while the sampler repeats that logic with its own evaluator and buffer,
 * reading the outer fields through the static accessors.
 */
package com.solvalio.android.pdfViewer.colorspace;

import android.graphics.Color;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.function.FunctionEvaluator;
import com.solvalio.android.pdfViewer.function.PDFFunction;

public class DeviceNColorSpace implements ColorSpace {

	private PDFFunction tintTransform;
	private int componentCount;
	private ColorSpace alternate;
	/**
	 * Also true for an empty colorant array, since the loop then never clears it.
	 */
	private boolean allColorantsNone;
	
	/**
	 * Reused by toRgbFromIndex; an index array longer than the colorant count overflows it.
	 */
	private float[] scratch;
	
	private static final int TRANSPARENT = Color.argb(0, 0, 0, 0);
	
	public DeviceNColorSpace(PdfArray colors, ColorSpace alternate, PDFFunction tintTransform) throws PDFException {
		this.alternate = alternate;
		this.tintTransform = tintTransform;

		componentCount = colors.size();
		scratch = new float[colors.size()];

		allColorantsNone = true;
		
		// Each entry is cast to PdfName, so a non-name entry throws ClassCastException; the scan
		// stops at the first name not matching None.
		for (int i = 0; i < colors.size(); i++) {
			if (!PdfUtils.matches(((PdfName)colors.get(i)).getName(), "None")) {
				allColorantsNone = false;
				break;
			}
		}
	}
	
	public static PDFFunction getTintTransform(DeviceNColorSpace cs){
		return cs.tintTransform;
	}
	
	public static int getComponentCount(DeviceNColorSpace cs){
		return cs.componentCount;
	}
	
	public static ColorSpace getAlternate(DeviceNColorSpace cs){
		return cs.alternate;
	}
	
	public static boolean isAllColorantsNone(DeviceNColorSpace cs){
		return cs.allColorantsNone;
	}
	
	public static int getTransparent(){
		return TRANSPARENT;
	}

	@Override
	public int toRgb(float[] comps) {
		if (allColorantsNone) {
			return TRANSPARENT;
		} else {
			// A new evaluator is made on every call, with no output buffer passed; any
			// PDFException yields opaque black.
			try {
				float[] rgb = tintTransform.createEvaluator().evaluate(comps, null);
				return alternate.toRgb(rgb);
			} catch (PDFException e) {
				//fall back to black
			}

			return Color.BLACK;
		}
	}

	@Override
	public int toRgbFromIndex(int[] index) {
		for (int i = 0; i < index.length; i++)
			scratch[i] = index[i] / 255f;

		return toRgb(scratch);
	}

	public class DeviceNSampler implements Sampler {
		public float[] buffer;
		public FunctionEvaluator evaluator;
		public float[] planeBuffer;

		public DeviceNSampler() {
			evaluator = getTintTransform(DeviceNColorSpace.this).createEvaluator();
		}

		@Override
		public int toRgb(float[] comps) {
			if (isAllColorantsNone(DeviceNColorSpace.this)) {
				return getTransparent();
			} else {
				try {
					// The last result is passed back as the output buffer, and the returned array
					// is kept for the next pixel.
					buffer = evaluator.evaluate(comps, buffer);
					return getAlternate(DeviceNColorSpace.this).toRgb(buffer);
				} catch (PDFException e) {
					//fall back to black
				}

				return Color.BLACK;
			}
		}

		@Override
		public void convertPlanes(int[][] planes, int[] pixels) {
			if (planeBuffer == null)
				planeBuffer = new float[getComponentCount(DeviceNColorSpace.this)];
			
			int w = pixels.length;

			for (int i = 0; i < w; i++) {
				for (int j = 0; j < getComponentCount(DeviceNColorSpace.this); j++) {
					planeBuffer[j] = planes[j][i] / 255f;
				}

				pixels[i] = toRgb(planeBuffer);
			}
		}

	}

	@Override
	public Sampler createSampler() {
		return new DeviceNSampler();
	}

	@Override
	public void convertRange(int[] data, int position, int len, int[] argb) {
		// Input is interleaved: with 2 components and position 0, pixel 0 reads data[0] and
		// data[1], and pixel 1 reads data[2] and data[3].
		float[] tmp = new float[componentCount];

		for (int i = 0; i < len; i++) {
			for (int j = 0; j < componentCount; j++) {
				tmp[j] = data[position + j] / 255f;
			}

			argb[i] = toRgb(tmp);
			position += componentCount;
		}
	}

	@Override
	public void convertPlanes(int[][] comps, int[] pixels) {
		float[] comp = new float[componentCount];

		int w = pixels.length;

		for (int i = 0; i < w; i++) {
			for (int j = 0; j < componentCount; j++)
				comp[j] = comps[j][i] / 255f;

			pixels[i] = toRgb(comp);
		}
	}

	@Override
	public int getNumComponents() {
		return componentCount;
	}
}
