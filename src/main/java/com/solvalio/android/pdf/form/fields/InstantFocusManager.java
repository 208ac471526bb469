/*
 * Converts an XFA measurement to millimetres by taking the trailing letters as the unit and
 * scaling the number before them.
 */
package com.solvalio.android.pdf.form.fields;

/**
 * XFA measurements ("0.5pt", "2mm", "1in", "0.25cm"; no unit means inches) in millimetres.
 */
class InstantFocusManager {

	static double toMillimeters(String measurement) {
		String s = measurement.trim();
		int end = s.length();
		// Example: "0.5pt" leaves "0.5" and unit "pt", giving 0.5 × 25.4 / 72 ≈ 0.176 mm.
		while (end > 0 && Character.isLetter(s.charAt(end - 1)))
			end--;
		double value = Double.parseDouble(s.substring(0, end));
		String unit = s.substring(end).toLowerCase();
		if (unit.equals("mm"))
			return value;
		if (unit.equals("cm"))
			return value * 10d;
		if (unit.equals("pt"))
			return value * 25.4d / 72d;
		if (unit.equals("mp"))
			return value * 25.4d / 72000d;
		return value * 25.4d;
	}
}
