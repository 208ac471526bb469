package app.core;

import java.io.IOException;
import java.util.Calendar;

public class DayOfWeekPrinter implements DateFormatRule {
    private final DateFormatRule delegate;

    public DayOfWeekPrinter(DateFormatRule delegate) {
        this.delegate = delegate;
    }

    @Override
    public void format(Appendable buf, Calendar calendar) throws IOException {
        int value = calendar.get(Calendar.DAY_OF_WEEK);
        // Monday is 1 and Sunday is 7
        delegate.format(buf, value != Calendar.SUNDAY ? value - Calendar.SUNDAY : 7);
    }

    @Override
    public int estimateLength() {
        return delegate.estimateLength();
    }

    @Override
    public void format(Appendable appendable, int value) throws IOException {
        delegate.format(appendable, value);
    }
}
