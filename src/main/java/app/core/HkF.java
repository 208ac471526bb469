/*
 * Formats a date once, in the constructor, as UTC text with a two-digit year. The text is encoded
 * as ASCII bytes under tag 0x17.
 */
package app.core;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * An ASN.1 UTCTime (YYMMDDhhmmssZ).
 */
public class HkF extends bIF {
    private final String time;

    public HkF(Date date) {
        // Locale.US keeps the digits ASCII whatever the default locale, and the UTC zone makes the
        // literal Z correct.
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        time = f.format(date);
    }

    @Override
    public int tag() {
        return 0x17;
    }

    @Override
    public byte[] contents() {
        return time.getBytes(StandardCharsets.US_ASCII);
    }
}
