/*
 * Pops a procedure and then a condition, and runs the procedure on the same operand stack only
 * when the condition is true.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "if": bool proc if. */
public class IfOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object proc = operands.pop();
		Object cond = operands.pop();
		// Both operands are already popped when this check fails, so a type error leaves them off
		// the stack.
		if (!(proc instanceof PostScriptBlock) || !(cond instanceof Boolean))
			throw new PDFException("Postscript type check on 'if'.");
		if (((Boolean) cond).booleanValue())
			((PostScriptBlock) proc).execute(operands);
	}
}
