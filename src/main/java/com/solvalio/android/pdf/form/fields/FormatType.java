package com.solvalio.android.pdf.form.fields;

/**
 * How an XFA text field shows its value, from its ui (numericEdit, dateTimeEdit) and picture clause.
 */
public enum FormatType {
	NORMAL, NUMERIC, DATE, TIME, DATETIME
}
