/*
 * Value key made of a time zone, a locale and an int of flags, with equals and hashCode over all
 * three so it can key a map.
 */
package app.core;

import java.util.Locale;
import java.util.TimeZone;

public class DateFormatKey {
  private final TimeZone zone;
  private final int flags;
  private final Locale locale;

  public DateFormatKey(TimeZone timeZone, boolean legacy, int authStyle, Locale locale2) {
    zone = timeZone;
    if (legacy) {
      // Legacy sets the top bit so a legacy key differs from a non-legacy key with the same style;
      // for example 3 becomes 0x80000003 when legacy.
      flags = authStyle | 0x80000000;
    } else {
      flags = authStyle;
    }
    this.locale = locale2;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DateFormatKey)) {
      return false;
    }
    DateFormatKey other = (DateFormatKey) o;
    // Zone and locale must be non-null, otherwise equals and hashCode throw NullPointerException.
    if (!zone.equals(other.zone) || flags != other.flags || !locale.equals(other.locale)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return (((flags * 31) + locale.hashCode()) * 31) + zone.hashCode();
  }
}
