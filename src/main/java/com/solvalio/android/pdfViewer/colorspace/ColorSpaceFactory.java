/*
 * Turns a /ColorSpace value into a ColorSpace object. A name is first matched against the device
 * and calibrated families, then looked up in the page's ColorSpace resources and converted again.
 * An array is handled by its first element, the family name. Recursion covers one-element arrays,
 * ICC alternates, and the alternate space of Separation and DeviceN. The tint transforms for
 * Separation and DeviceN come from the render context's function factory. Calibrated spaces are
 * mapped to their device counterparts.
 */
package com.solvalio.android.pdfViewer.colorspace;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;

/**
 * Makes the colour space a /ColorSpace entry names: a device or calibrated space, ICCBased (by
 * its number of components), Lab, Separation or DeviceN; a name not found directly is looked up
 * in the page's /ColorSpace resources.
 */
public class ColorSpaceFactory {
	/**
	 * Only a name or a non-empty array is accepted; anything else, or an unknown family, throws
	 * PDFException. pc may be null, and then named resources cannot be resolved. rc is used only
	 * for Separation and DeviceN.
	 */
	public ColorSpace createColorSpace(PdfObject cs, PageContext pc, RenderContext rc) throws PDFException {
		if (cs instanceof PdfName) {
			String name = ((PdfName) cs).getName();
			if (name.equals("DeviceRGB") || name.equals("RGB") || name.equals("CalRGB"))
				return RgbColorSpace.getInstance();
			if (name.equals("DeviceGray") || name.equals("G") || name.equals("CalGray"))
				return ColorSpaces.getDefault();
			if (name.equals("DeviceCMYK") || name.equals("CMYK"))
				return ColorSpaces.getCmyk();
			// The resource value is converted by recursion, so it may itself be a name or an
			// array.
			PdfObject named = pc != null ? pc.getResource("ColorSpace", name) : null;
			if (named != null)
				return createColorSpace(named, pc, rc);
			throw new PDFException("Unknown colour space: " + name);
		}
		if (!(cs instanceof PdfArray) || ((PdfArray) cs).size() == 0)
			throw new PDFException("Invalid colour space: " + cs);
		PdfArray a = (PdfArray) cs;
		// The first element is cast to a name, so the family must be given as a PdfName.
		String family = ((PdfName) a.get(0)).getName();
		// A one-element array such as [/DeviceRGB] is treated like the bare name.
		if (a.size() == 1)
			return createColorSpace(a.get(0), pc, rc);
		if (family.equals("CalRGB"))
			return RgbColorSpace.getInstance();
		if (family.equals("CalGray"))
			return ColorSpaces.getDefault();
		if (family.equals("ICCBased")) {
			PdfStream profile = (PdfStream) a.get(1);
			// The profile data itself is not read. An /Alternate space wins; otherwise /N picks
			// grey for 1, CMYK for 4 and RGB for any other count, so N = 3 gives RGB.
			PdfObject alt = profile.get("Alternate");
			if (alt != null)
				return createColorSpace(alt, pc, rc);
			int n = PdfUtils.toInt(profile.get("N"));
			return n == 1 ? ColorSpaces.getDefault() : n == 4 ? ColorSpaces.getCmyk() : RgbColorSpace.getInstance();
		}
		if (family.equals("Lab")) {
			PdfDictionary d = (PdfDictionary) a.get(1);
			// /Range holds the a* and b* limits as four numbers. The first pair becomes the a
			// range, and the second is passed only when at least four values exist. A missing
			// entry passes null.
			float[] range = floats(d.get("Range"));
			return new LabColorSpace(floats(d.get("WhitePoint")), floats(d.get("BlackPoint")),
					range != null ? new float[] { range[0], range[1] } : null,
					range != null && range.length >= 4 ? new float[] { range[2], range[3] } : null);
		}
		// An array with fewer than four elements falls through to the unsupported error. Element 1
		// is the colourant name (a names array for DeviceN), 2 the alternate space and 3 the tint
		// transform.
		if (family.equals("Separation") && a.size() >= 4)
			return new SeparationColorSpace(((PdfName) a.get(1)).getName(), createColorSpace(a.get(2), pc, rc),
					rc.getFunctionFactory().getFunction(a.get(3)));
		if (family.equals("DeviceN") && a.size() >= 4)
			return new DeviceNColorSpace((PdfArray) a.get(1), createColorSpace(a.get(2), pc, rc),
					rc.getFunctionFactory().getFunction(a.get(3)));
		throw new PDFException("Unsupported colour space: " + family);
	}

	/**
	 * Reads a PDF number array into floats, or returns null when the object is absent or is not an
	 * array.
	 */
	private static float[] floats(PdfObject o) throws PDFException {
		if (!(o instanceof PdfArray))
			return null;
		PdfArray a = (PdfArray) o;
		float[] f = new float[a.size()];
		for (int i = 0; i < f.length; i++)
			f[i] = PdfUtils.toFloat(a.get(i));
		return f;
	}
}
