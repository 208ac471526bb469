/*
 * Pops den then num and pushes atan2(num, den) in degrees, shifted into 0..360. For example, 1 -1
 * gives 135.0 and -1 0 gives 270.0.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "atan (num den, result in degrees 0..360)". */
public class AtanOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object b = operands.pop();
		Object a = operands.pop();
		double angle = Math.toDegrees(Math.atan2(((Number) a).doubleValue(), ((Number) b).doubleValue()));
		if (angle < 0)
			angle += 360;
		operands.push(Double.valueOf(angle));
	}
}
