/*
 * Pops b then a and pushes a Boolean for a > b. Both are compared as doubles, so 3 3.0 gives
 * false.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "gt". */
public class GtOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		operands.push(Boolean.valueOf(((Number) a).doubleValue() > ((Number) b).doubleValue()));
	}
}
