/*
 * Pops a shift j and then a count n, and rotates the top n remaining operands by j places.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

public class RollOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		int j = ((Number) operands.pop()).intValue();
		int n = ((Number) operands.pop()).intValue();
		
		int ps = operands.size();
		
		if (n < 0) {
			throw new PDFException("Postscript range check on 'roll'.");
		}
		
		if (n > ps) {
			throw new PDFException("Postscript stack underflow on 'roll'.");
		}
		
		if (n == 0) {
			return;
		}
		
		// Rolling n elements by j positions is the same as rolling them by j mod n
		j = j % n;
		
		// Java's % keeps the sign of j, so n=3, j=-4 gives -1 and a b c rolls to b c a, while j=1
		// gives c a b.
		if (j > 0) {
			for (int i = 0; i < j; i++) {
				operands.insertElementAt(operands.pop(), ps - n);
			}
		} else {
			for (int i = 0; i > j; i--) {
				int idx = ps - n;
				Object o = operands.get(idx);
				operands.removeElementAt(idx);
				operands.push(o);
			}
		}
	}
}
