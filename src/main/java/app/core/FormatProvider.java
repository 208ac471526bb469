package app.core;

import java.text.Format;
import java.util.Locale;

/**
 * Supplies a formatter for the given name, type and locale.
 */
public interface FormatProvider {
	Format getFormat(String formatName, String formatType, Locale locale);
}
