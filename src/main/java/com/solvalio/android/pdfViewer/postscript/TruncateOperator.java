/*
 * Pops a number and drops its fraction toward zero; an Integer is pushed back as it is, and any
 * other Number becomes a Double.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "truncate". */
public class TruncateOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		if (a instanceof Integer)
			operands.push(a);
		else {
			double d = ((Number) a).doubleValue();
			// ceil for negatives and floor otherwise both move toward zero: -2.7 gives -2.0 and
			// 2.7 gives 2.0.
			operands.push(Double.valueOf(d < 0 ? Math.ceil(d) : Math.floor(d)));
		}
	}
}
