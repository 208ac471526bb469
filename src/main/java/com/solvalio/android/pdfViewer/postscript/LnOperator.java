/*
 * Pops a number and pushes its natural logarithm as a Double; by Math.log, 0 gives negative
 * infinity and a negative number gives NaN.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "ln". */
public class LnOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Double.valueOf(Math.log(((Number) a).doubleValue())));
	}
}
