package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import java.util.Locale;

/**
 * The English name of a country from its ISO 3166 code (two or three letters, any case).
 */
public final class CountryNameLookup {

    private CountryNameLookup() {
    }

    /**
     * Null when the text is no known country code.
     */
    public static String getName(String code) {
        if (code == null) {
            return null;
        }
        String wanted = code.trim().toUpperCase(Locale.US);
        for (String country : Locale.getISOCountries()) {
            Locale locale = new Locale("", country);
            if (country.equals(wanted) || (wanted.length() == 3 && wanted.equals(iso3(locale)))) {
                return locale.getDisplayCountry(Locale.ENGLISH);
            }
        }
        return null;
    }

    private static String iso3(Locale locale) {
        try {
            return locale.getISO3Country();
        } catch (java.util.MissingResourceException e) {
            return null;
        }
    }
}
