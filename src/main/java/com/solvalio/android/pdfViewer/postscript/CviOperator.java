/*
 * Pops a number and pushes it as an Integer truncated toward zero, so -2.7 gives -2.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "cvi". */
public class CviOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Integer.valueOf((int) ((Number) a).doubleValue()));
	}
}
