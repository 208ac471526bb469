/*
 * Represents a PDF JavaScript action whose script is supplied either as ready text or as a PDF
 * object; getJavascript returns the text if set and otherwise decodes the object's string bytes on
 * each call.
 */
package com.solvalio.android.pdfViewer.actions;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfString;

import java.io.UnsupportedEncodingException;

public class JSAction extends Action {
	public static String ACTION_TYPE_DESCRIPTION = "Javascript Action";
	private String javascript;
	private PdfObject script;
	
	public JSAction(String script) {
		javascript = script;
	}

	public JSAction(PdfObject script) {
		this.script = script;
	}
	
	@Override
	public String getActionType() {
		return "JavaScript";
	}

	@Override
	public String getActionTypeDesc() {
		return ACTION_TYPE_DESCRIPTION;
	}

	/**
	 * Get the javascript to run.
	 * @throws PDFException
	 */

	public String getJavascript() throws PDFException {
		if (javascript != null)
			return javascript;

		if (script != null) {
			// The resolved object is cast to PdfString, so any other object type fails here with a
			// ClassCastException.
			byte contents[] = ((PdfString) script.resolve()).getBytes();
			if (contents != null) {
				try {
					// A UTF-16BE byte order mark selects UTF-16BE, otherwise ISO-8859-1 is used
					if (contents.length >= 2 && contents[0] == (byte) 0xFE && contents[1] == (byte) 0xFF)
						return new String(contents, "UTF-16BE");
					else
						return new String(contents, "ISO-8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		// Reached when neither constructor supplied a script, the string has no bytes, or decoding
		// failed.
		return null;
	}

	@Override
	public String toString() {
		return ACTION_TYPE_DESCRIPTION;
	}
}
