package com.solvalio.android.pdf.form;

import com.solvalio.android.pdf.PDFException;

/**
 * A check box form field (/FT /Btn, neither radio nor push button): its value is its on state or Off.
 */
public interface CheckBoxField {

	String getValue();

	void setValue(String value) throws PDFException;

	/** The value that checks the box. */
	String getOnValue() throws PDFException;
}
