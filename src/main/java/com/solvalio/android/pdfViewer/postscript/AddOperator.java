/*
 * Pops b then a and pushes a + b. The sum stays an Integer only when both operands are Integers,
 * so 2 3 gives 5 and 2 3.0 gives 5.0.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "add". */
public class AddOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		if (a instanceof Integer && b instanceof Integer)
			operands.push(Integer.valueOf(((Integer) a).intValue() + ((Integer) b).intValue()));
		else
			operands.push(Double.valueOf(((Number) a).doubleValue() + ((Number) b).doubleValue()));
	}
}
