/*
 * Factory that builds each TimeStamp directly from the given text value, time zone and locale.
 */
package app.core;

import java.util.Locale;
import java.util.TimeZone;

public final class TimeStampFactory extends FactoryBase<TimeStamp> {

    @Override
    public TimeStamp createInstance(String value, TimeZone zone, Locale locale) {

        return new TimeStamp(value, zone, locale);
    }
}
