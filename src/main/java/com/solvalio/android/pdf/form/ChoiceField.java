package com.solvalio.android.pdf.form;

import com.solvalio.android.pdf.PDFException;

import java.util.Vector;

/**
 * A choice form field (/FT /Ch): its options as export and display values, and the selected values.
 */
public interface ChoiceField {

	Vector getDisplayOptions();

	Vector getExportOptions();

	String getDisplayValue(String exportVal);

	String getExportValue(String dispVal);

	Vector getValues();

	void setValues(Vector<String> value) throws PDFException;

	void setOptions(Vector exportOpts, Vector displayOpts);

	boolean isCombo();

	boolean isEditable();

	boolean isMultiSelect();

	boolean isSpellCheck();
}
