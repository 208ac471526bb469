/*
 * Pops a count n and duplicates the top n operands, keeping their order.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;
import java.util.Vector;

public class CopyOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object p1 = operands.pop();

		if (!(p1 instanceof Integer))
			throw new PDFException("Unsupported postscript copy operation.");

		Vector elements = new Vector();
		// With n=2 on stack 1 2 3, elements becomes [3,2]; each pass below pushes index 1 then 0,
		// leaving 1 2 3 2 3. A count of zero or less pops and pushes nothing.
		for (int i = 0; i < ((Integer) p1).intValue(); i++) {
			elements.add(operands.pop());
		}

		// Push the popped elements back, then push their copies
		for (int j = 0; j < 2; j++)
			for (int i = ((Integer) p1).intValue() - 1; i >= 0; i--) {
				operands.push(duplicate(elements.get(i)));
			}
	}
}
