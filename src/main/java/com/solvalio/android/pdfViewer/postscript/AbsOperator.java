/*
 * Pops one number and pushes its absolute value. An Integer stays an Integer, and any other Number
 * becomes a Double.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "abs". */
public class AbsOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		if (a instanceof Integer)
			operands.push(Integer.valueOf(Math.abs(((Integer) a).intValue())));
		else
			operands.push(Double.valueOf(Math.abs(((Number) a).doubleValue())));
	}
}
