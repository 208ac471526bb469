package com.solvalio.notes.javascript.support;

import com.solvalio.notes.javascript.DateTimeField.JSFormatType;

/**
 * Tells the format a field keeps from its keystroke script, by the Acrobat form functions it calls.
 */
public class FormatDetector {

	public static JSFormatType detect(String javascript) {
		if (javascript == null)
			return JSFormatType.NORMAL;
		if (javascript.contains("AFNumber_Keystroke"))
			return JSFormatType.NUMERIC;
		if (javascript.contains("AFPercent_Keystroke"))
			return JSFormatType.PERCENT;
		if (javascript.contains("AFDate_Keystroke"))
			return JSFormatType.DATE;
		if (javascript.contains("AFTime_Keystroke"))
			return JSFormatType.TIME;
		if (javascript.contains("AFSpecial_Keystroke"))
			return JSFormatType.SPECIAL;
		return JSFormatType.NORMAL;
	}
}
