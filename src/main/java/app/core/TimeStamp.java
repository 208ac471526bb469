/*
 * Formats and parses dates with one pattern, zone and locale from any thread. SimpleDateFormat is
 * not thread-safe, so each thread lazily gets its own copy through a ThreadLocal, and format and
 * parse use the calling thread's copy.
 */
package app.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** A thread-safe date format for one pattern, time zone and locale. */
public final class TimeStamp {

    private final String pattern;
    private final TimeZone zone;
    private final Locale locale;
    private final ThreadLocal<SimpleDateFormat> format;

    public TimeStamp(String pattern, TimeZone zone, Locale locale) {
        this.pattern = pattern;
        this.zone = zone;
        this.locale = locale;
        // Runs once per thread, on that thread's first get; setting the zone here makes every copy
        // use zone rather than the JVM default.
        this.format = ThreadLocal.withInitial(() -> {
            SimpleDateFormat result = new SimpleDateFormat(pattern, locale);
            result.setTimeZone(zone);
            return result;
        });
    }

    public String format(Date date) {
        return format.get().format(date);
    }

    public String format(long millis) {
        return format(new Date(millis));
    }

    public Date parse(String text) throws ParseException {
        return format.get().parse(text);
    }

    @Override
    public String toString() {
        return "TimeStamp[" + pattern + "," + locale + "," + zone.getID() + "]";
    }
}
