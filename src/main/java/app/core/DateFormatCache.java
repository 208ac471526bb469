/*
 * Caches one SimpleDateFormat per pattern for each thread, so each thread gets its own instances.
 * The map sits behind a SoftReference, so the collector may drop it under memory pressure;
 * getFormat then starts a fresh map. clearCache removes only the current thread's entry.
 */
package app.core;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateFormatCache {
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> CACHE;

    static {
        CACHE = new ThreadLocal<>();
    }

    public static void clearCache() {
        CACHE.remove();
    }

    public static SimpleDateFormat getFormat(String pattern) {
        SoftReference<Map<String, SimpleDateFormat>> softReference = CACHE.get();
        // Null covers both a thread with no entry yet and a map the collector has already cleared.
        Map<String, SimpleDateFormat> map = softReference == null ? null : softReference.get();
        if (map == null) {
            map = new HashMap<>();
            CACHE.set(new SoftReference<>(map));
        }
        SimpleDateFormat simpleDateFormat = map.get(pattern);
        if (simpleDateFormat == null) {
            // A new format gets Locale.US and a time zone whose id is built from KeyProvider keys,
            // and is then stored under its pattern for later calls on this thread.
            simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
            short key1 = (short)(KeyProvider.value() ^ 0x2B6F);
            short key2 = (short)(KeyProvider.value() ^ 0x27E0);
            int[] codePoints = new int["".length()];
            int count = 0;
            CodePointIterator iterator = new CodePointIterator("");
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[count] = decoder.transform(key1 + count + decoder.shiftFor(codePoint) + key2);
                ++count;
            }
            String timeZoneId = new String(codePoints, 0, count);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
            map.put(pattern, simpleDateFormat);
        }
        return simpleDateFormat;
    }
}
