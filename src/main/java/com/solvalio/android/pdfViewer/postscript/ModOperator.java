/*
 * Pops b, then a, cuts both to int and pushes the remainder, whose sign follows a by Java's %: -7
 * 3 mod gives -1.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "mod". */
public class ModOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		operands.push(Integer.valueOf(((Number) a).intValue() % ((Number) b).intValue()));
	}
}
