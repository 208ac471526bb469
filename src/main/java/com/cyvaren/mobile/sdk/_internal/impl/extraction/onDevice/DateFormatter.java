package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.fieldfilter.DateFormatterApi;

import java.util.Locale;

import javax.inject.Inject;

public class DateFormatter implements DateFormatterApi {
	@Inject
	public DateFormatter() {
	}

	// A two-digit count of months from 20 to 99 becomes "years-months"; anything else is returned as is
	@Override
	public String formatMonthYear(String str) {
		// E.g. "30" becomes "2-06" and "99" becomes "8-03"; values below 20 or not exactly two
		// digits pass through. Throws on a null argument.
		return str.matches("^[2-9][0-9]$") ? String.format(Locale.US, "%d-%02d", new Object[]{Integer.valueOf(Integer.parseInt(str) / 12), Integer.valueOf(Integer.parseInt(str) % 12)}) : str;
	}
}
