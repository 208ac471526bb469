/*
 * Prints the calendar's day of week as a number through a wrapped rule on a Monday-first scale,
 * while length and raw value output are delegated unchanged.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;

public class DayOfWeekPrinter implements DateFormatRule {
    private final DateFormatRule delegate;

    public DayOfWeekPrinter(DateFormatRule delegate) {
        this.delegate = delegate;
    }

    @Override
    public void formatTo(Appendable buf, Calendar calendar) throws IOException {
        // Calendar numbers Sunday 1 through Saturday 7, so Saturday gives 7 - 1 = 6.
        int value = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday is 1 and Sunday is 7
        delegate.appendValue(buf, value != Calendar.SUNDAY ? value - Calendar.SUNDAY : 7);
    }

    @Override
    public int getMaxLength() {
        return delegate.getMaxLength();
    }

    @Override
    public void appendValue(Appendable appendable, int value) throws IOException {
        delegate.appendValue(appendable, value);
    }
}
