/*
 * Pops an angle in degrees, converts it to radians and pushes its sine as a Double: 30 sin gives
 * about 0.5.
 */
package com.solvalio.android.pdfViewer.postscript;

import com.solvalio.android.pdf.PDFException;

import java.util.Stack;

/** PostScript "sin (angle in degrees)". */
public class SinOperator extends PostScriptOperator {
	@Override
	public void execute (Stack operands) throws PDFException {
		Object a = operands.pop();
		operands.push(Double.valueOf(Math.sin(Math.toRadians(((Number) a).doubleValue()))));
	}
}
