package com.solvalio.android.pdfViewer.shading;

import com.solvalio.android.pdfViewer.function.FunctionEvaluator;
import com.solvalio.android.pdfViewer.function.PDFFunction;

/**
 * A shading's colour given by one function of all its outputs.
 */
public class SingleFunction extends ShadingFunction {
	private final PDFFunction function;

	public SingleFunction(PDFFunction function) {
		this.function = function;
	}

	@Override
	public FunctionEvaluator createEvaluator() {
		return function.createEvaluator();
	}
}
