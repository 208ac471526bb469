package app.core;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Makes formatters for a pattern, time zone and locale, and keeps each one made for the next ask. */
public abstract class FactoryBase<F> {

    private final ConcurrentMap<List<Object>, F> instances = new ConcurrentHashMap<>(7);

    public abstract F createInstance(String pattern, TimeZone zone, Locale locale);

    /** The formatter for {@code pattern}; a null zone or locale means the default one. */
    public F getInstance(String pattern, TimeZone zone, Locale locale) {
        if (pattern == null) {
            throw new NullPointerException("pattern must not be null");
        }
        TimeZone timeZone = zone == null ? TimeZone.getDefault() : zone;
        Locale actualLocale = locale == null ? Locale.getDefault() : locale;
        List<Object> key = Arrays.asList(pattern, timeZone, actualLocale);
        F format = instances.get(key);
        if (format == null) {
            format = createInstance(pattern, timeZone, actualLocale);
            F previous = instances.putIfAbsent(key, format);
            if (previous != null) {
                format = previous;
            }
        }
        return format;
    }
}
