/*
 * Prints the calendar's time zone name, choosing the daylight name when the calendar has a
 * daylight offset and the standard name otherwise.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TimeZoneNamePrinter implements CalendarFormatter {
    private final Locale locale;
    private final int style;
    private final String longName;
    private final String shortName;

    public TimeZoneNamePrinter(final TimeZone zone, final Locale locale, final int style) {
        this.locale = locale;
        this.style = style;
        // Both names come from the constructor's zone and serve only getMaxLength; formatTo looks
        // the name up again from the calendar's own zone.
        this.shortName = TimeZoneDisplay.getName(zone, false, style, locale);
        this.longName = TimeZoneDisplay.getName(zone, true, style, locale);
    }

    @Override
    public void formatTo(final Appendable buf, final Calendar calendar) throws IOException {
        final TimeZone zone = calendar.getTimeZone();
        // A non-zero DST_OFFSET, such as 3600000 ms in summer, selects the daylight name.
        if (calendar.get(Calendar.DST_OFFSET) != 0) {
            buf.append(TimeZoneDisplay.getName(zone, true, style, locale));
        } else {
            buf.append(TimeZoneDisplay.getName(zone, false, style, locale));
        }
    }

    @Override
    public int getMaxLength() {
        // The longer of the two names, so the reported bound fits either form.
        return Math.max(shortName.length(), longName.length());
    }
}
