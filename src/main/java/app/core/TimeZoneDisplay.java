/*
 * Looks up each TimeZone display name once per zone ID, daylight flag, style and locale, and keeps
 * it in a static concurrent map that all threads reuse.
 */
package app.core;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** Display names of time zones, kept once looked up. */
public final class TimeZoneDisplay {

    private static final ConcurrentMap<String, String> NAMES = new ConcurrentHashMap<>();

    private TimeZoneDisplay() {
    }

    public static String getName(TimeZone zone, boolean daylight, int style, Locale locale) {
        // Example key: UTC|false|1|en_US.
        String key = zone.getID() + '|' + daylight + '|' + style + '|' + locale;
        String name = NAMES.get(key);
        if (name == null) {
            name = zone.getDisplayName(daylight, style, locale);
            // Threads racing on one key may both compute a name; putIfAbsent keeps the first one
            // stored, and the losing thread returns that, so all callers see one value.
            String prior = NAMES.putIfAbsent(key, name);
            if (prior != null) {
                name = prior;
            }
        }
        return name;
    }
}
