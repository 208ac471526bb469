/*
 * Swaps the two top operands: it pops b then a and pushes b first, so a ends on top.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "exch". */
public class ExchOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		operands.push(b);
		operands.push(a);
	}
}
