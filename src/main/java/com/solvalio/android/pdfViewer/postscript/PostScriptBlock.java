/*
 * Holds a procedure as an ordered list of operands and operators and runs them in that order on
 * one shared operand stack. Each block keeps the block it was nested in, which getParent returns.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * A PostScript procedure ({ ... }): operands and operators run in order on the operand stack.
 */
public class PostScriptBlock {
	private final PostScriptBlock parent;
	private final List<Object> items = new ArrayList<Object>();

	public PostScriptBlock(PostScriptBlock parent) {
		this.parent = parent;
	}

	public PostScriptBlock getParent() {
		return parent;
	}

	public void addElement(PostScriptElement element) {
		items.add(element);
	}

	public void addOperator(PostScriptOperator operator) {
		items.add(operator);
	}

	public void execute(Stack operands) throws PDFException {
		// Every item that is not an operator is cast to PostScriptElement, so items may hold only
		// the two kinds that addElement and addOperator add.
		for (Object item : items) {
			if (item instanceof PostScriptOperator)
				((PostScriptOperator) item).execute(operands);
			else
				((PostScriptElement) item).execute(operands);
		}
	}
}
