/*
 * Pops an angle in degrees and pushes its cosine as a Double, so 60 gives about 0.5.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "cos (angle in degrees)". */
public class CosOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Double.valueOf(Math.cos(Math.toRadians(((Number) a).doubleValue()))));
	}
}
