package app.core;

import java.io.IOException;

/** A date formatting rule that prints a numeric calendar field; rules may wrap others to adjust the value. */
public interface DateFormatRule extends CalendarFormatter {

    void appendValue(Appendable buffer, int value) throws IOException;
}
