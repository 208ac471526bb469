package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "index": n index copies the operand n places below the top. */
public class IndexOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		int n = ((Number) operands.pop()).intValue();
		if (n < 0 || n >= operands.size())
			throw new PDFException("Postscript range check on 'index'.");
		operands.push(duplicate(operands.get(operands.size() - 1 - n)));
	}
}
