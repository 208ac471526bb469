package com.cyvaren.mobile.sdk.fieldfilter;

/**
 * Formats a field's text (a height given in months-like units as "years-months").
 */
public interface DateFormatterApi {

    String formatMonthYear(String text);
}
