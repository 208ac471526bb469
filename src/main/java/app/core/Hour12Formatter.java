/*
 * Formats the hour of day on a 1-to-24 scale by wrapping another DateFormatRule: midnight is
 * printed as the calendar's maximum HOUR_OF_DAY plus one, and every other hour as it is.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;

public class Hour12Formatter implements DateFormatRule {

  private final DateFormatRule delegate;

  public Hour12Formatter(DateFormatRule delegate) {
    this.delegate = delegate;
  }

  @Override
  public int getMaxLength() {
    return delegate.getMaxLength();
  }

  @Override
  public void appendValue(Appendable buffer, int value) throws IOException {
    delegate.appendValue(buffer, value);
  }

  @Override
  public void formatTo(Appendable buffer, Calendar calendar) throws IOException {
    int hour = calendar.get(Calendar.HOUR_OF_DAY);

    if (hour == 0) {
      // For a GregorianCalendar the maximum HOUR_OF_DAY is 23, so hour 0 prints as 24 while hour
      // 13 stays 13.
      hour = calendar.getMaximum(Calendar.HOUR_OF_DAY) + 1;
    }

    delegate.appendValue(buffer, hour);
  }
}
