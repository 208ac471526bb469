/*
 * Builds the function a shading uses from its Function entry. A dictionary becomes one
 * SingleFunction, an array becomes a MultiFunction with one function per element, and anything
 * else is rejected with a PDFException. Callers then obtain evaluators through createEvaluator.
 */
package com.solvalio.android.pdfViewer.shading;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.pdfViewer.function.FunctionEvaluator;
import com.solvalio.android.pdfViewer.function.PDFFunction;

public abstract class ShadingFunction {
	/**
	 * Functions are created through the render context's function factory in array order, so
	 * output i comes from element i.
	 */
	public static ShadingFunction create (PdfObject f, RenderContext rc) throws PDFException {
		if (f instanceof PdfDictionary)
			return new SingleFunction (rc.getFunctionFactory().createFunction(f));
		else if (f instanceof PdfArray) {
			PdfArray fa = (PdfArray)f;
			PDFFunction functions[] = new PDFFunction[fa.size()];
			for (int i = 0; i < functions.length; i++)
				functions[i] = rc.getFunctionFactory().createFunction(fa.get(i));
			
			return new MultiFunction (functions);
		} else {
			throw new PDFException ("Invalid function entry in shading definition: " + f);
		}
		
	}

	public abstract FunctionEvaluator createEvaluator();
}
