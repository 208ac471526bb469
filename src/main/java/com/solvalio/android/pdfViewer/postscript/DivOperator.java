/*
 * Pops b then a and pushes a / b in double arithmetic, so 7 2 gives 3.5 even for two integers.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "div". */
public class DivOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		operands.push(Double.valueOf(((Number) a).doubleValue() / ((Number) b).doubleValue()));
	}
}
