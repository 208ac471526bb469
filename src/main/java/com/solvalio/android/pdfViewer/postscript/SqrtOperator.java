/*
 * Pops a number and pushes its square root as a Double; by Math.sqrt, a negative operand gives
 * NaN.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "sqrt". */
public class SqrtOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Double.valueOf(Math.sqrt(((Number) a).doubleValue())));
	}
}
