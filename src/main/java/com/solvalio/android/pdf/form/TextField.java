package com.solvalio.android.pdf.form;

import com.solvalio.android.pdf.PDFException;

/**
 * A text form field (/FT /Tx): its value, default value, length limit and line mode.
 */
public interface TextField {

	String getValue();

	void setValue(String value) throws PDFException;

	String getDefaultValue();

	void setDefaultValue(String value);

	int getMaxLength();

	void setMaxLen(int maxLen);

	boolean isMultiLine();
}
