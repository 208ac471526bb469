package com.solvalio.notes.javascript.support;

/**
 * Conversions of script values to the text a field holds.
 */
public class Convert {

	/** Script values as field text: null/undefined as "", whole numbers without a fraction. */
	public static String asString(Object value) {
		if (value == null)
			return "";
		if (value instanceof Number) {
			double d = ((Number) value).doubleValue();
			if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
				return Long.toString((long) d);
			return Double.toString(d);
		}
		return value.toString();
	}
}
