package com.solvalio.android.pdfViewer.postscript;

import java.util.Stack;

/**
 * An operand inside a PostScript procedure: a number, a boolean, or a nested procedure. Running
 * it pushes it on the operand stack (a nested procedure is pushed for if / ifelse to run).
 */
public class PostScriptElement {
	private final Object value;

	public PostScriptElement(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@SuppressWarnings("unchecked")
	public void execute(Stack operands) {
		operands.push(value);
	}
}
