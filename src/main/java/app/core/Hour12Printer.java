/*
 * Prints the 12-hour clock hour through a wrapped rule, printing 12 where the calendar reports 0.
 */
package app.core;

import java.io.IOException;
import java.util.Calendar;

public class Hour12Printer implements DateFormatRule {
    private final DateFormatRule delegate;

    public Hour12Printer(DateFormatRule rule) {
        this.delegate = rule;
    }

    @Override
    public int getMaxLength() {
        return this.delegate.getMaxLength();
    }

    @Override
    public void formatTo(Appendable buffer, Calendar calendar) throws IOException {
        // Field 10 is Calendar.HOUR, 0 to 11, and its least maximum is 11, so 0 becomes 12: noon
        // and midnight print 12, 3 PM prints 3.
        int value = calendar.get(10);
        if (value == 0) {
            value = calendar.getLeastMaximum(10) + 1;
        }
        this.delegate.appendValue(buffer, value);
    }

    /**
     * Explicit values skip the 0-to-12 mapping.
     */
    @Override
    public void appendValue(Appendable buffer, int value) throws IOException {
        this.delegate.appendValue(buffer, value);
    }
}
