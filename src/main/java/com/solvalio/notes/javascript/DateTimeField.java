package com.solvalio.notes.javascript;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.form.fields.FormatType;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A form field whose value the scripts and pickers may treat as a date, a time or a number.
 */
public interface DateTimeField {

	/** The format a field's keystroke script (AFNumber_Keystroke, AFDate_KeystrokeEx ...) asks for. */
	enum JSFormatType {
		NORMAL, NUMERIC, PERCENT, DATE, TIME, SPECIAL
	}

	SimpleDateFormat getDateFormat();

	FormatType getFormatType();

	JSFormatType getJSFormat();

	void setDateTime(String itDateTime, Calendar dateTime) throws PDFException;
}
