/*
 * Integers are already whole and pass through unchanged. Other numbers are rounded up and pushed
 * as a Double, so 2.3 gives 3.0.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "ceiling". */
public class CeilingOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		if (a instanceof Integer)
			operands.push(a);
		else
			operands.push(Double.valueOf(Math.ceil(((Number) a).doubleValue())));
	}
}
