/*
 * Combines several functions into one shading function whose outputs are the first outputs of each
 * function, in order. Each Evaluator creates one evaluator per function, once. evaluate reuses the
 * caller's output array when its length matches the function count and otherwise allocates a new
 * one.
 */
package com.solvalio.android.pdfViewer.shading;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdfViewer.function.FunctionEvaluator;
import com.solvalio.android.pdfViewer.function.PDFFunction;

public class MultiFunction extends ShadingFunction {
	private PDFFunction functions[];
	
	public MultiFunction(PDFFunction functions[]) {
		this.functions = functions;
	}
	
	@Override
	public FunctionEvaluator createEvaluator() {
		return new Evaluator();
	}
	
	public class Evaluator implements FunctionEvaluator {
		
		public FunctionEvaluator evaluators[];
		
		public Evaluator() {
			evaluators = new FunctionEvaluator [functions.length];
			for (int i = 0; i < functions.length; i++)
				evaluators[i] = functions[i].createEvaluator();
		}
		
		@Override
		public float[] evaluate(float v[], float out[]) throws PDFException {
			
			if (out == null || out.length != evaluators.length)
				out = new float [evaluators.length];
			
			for (int i = 0; i < evaluators.length; i++) {
				out[i] = evaluators[i].evaluate(v, out)[0];
			}
			
			return out;
		}	
	}
}
