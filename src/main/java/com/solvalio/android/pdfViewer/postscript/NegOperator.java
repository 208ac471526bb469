/*
 * Pops a number and pushes its negation, keeping an Integer as an Integer and turning every other
 * Number into a Double, so 2.5 neg gives -2.5.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "neg". */
public class NegOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		if (a instanceof Integer)
			operands.push(Integer.valueOf(-((Integer) a).intValue()));
		else
			operands.push(Double.valueOf(-((Number) a).doubleValue()));
	}
}
