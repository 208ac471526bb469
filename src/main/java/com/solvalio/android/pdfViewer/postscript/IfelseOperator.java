/*
 * Pops two procedures and a boolean, then runs the first procedure when the boolean is true and
 * the second otherwise, both on the same operand stack.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "ifelse": bool proc1 proc2 ifelse. */
public class IfelseOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		// The else branch is on top, so the pops run in reverse of the written order: proc2, then
		// proc1, then the condition.
		Object proc2 = operands.pop();
		Object proc1 = operands.pop();
		Object cond = operands.pop();
		if (!(proc1 instanceof PostScriptBlock) || !(proc2 instanceof PostScriptBlock) || !(cond instanceof Boolean))
			throw new PDFException("Postscript type check on 'ifelse'.");
		if (((Boolean) cond).booleanValue())
			((PostScriptBlock) proc1).execute(operands);
		else
			((PostScriptBlock) proc2).execute(operands);
	}
}
