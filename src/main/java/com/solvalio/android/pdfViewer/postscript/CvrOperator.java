/*
 * Pops a number and pushes the same value as a Double, so the Integer 3 becomes 3.0.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "cvr". */
public class CvrOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Double.valueOf(((Number) a).doubleValue()));
	}
}
