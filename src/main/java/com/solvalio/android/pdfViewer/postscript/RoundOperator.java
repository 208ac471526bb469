/*
 * Pops a number; an Integer goes back unchanged, and anything else becomes floor(x + 0.5) as a
 * Double, so 2.5 gives 3.0 and -2.5 gives -2.0.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "round". */
public class RoundOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		if (a instanceof Integer)
			operands.push(a);
		else
			operands.push(Double.valueOf(Math.floor(((Number) a).doubleValue() + 0.5)));
	}
}
