/*
 * Pops the top object, pushes it back, then pushes the result of duplicate applied to it.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "dup". */
public class DupOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(a);
		operands.push(duplicate(a));
	}
}
