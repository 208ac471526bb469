package com.solvalio.android.imaging.error;

/**
 * Raised when JBIG2 data cannot be parsed.
 */
public class ParseException2 extends Exception {
	public ParseException2(String message) {
		super(message);
	}
}
