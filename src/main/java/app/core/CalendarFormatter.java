package app.core;

import java.io.IOException;
import java.util.Calendar;

/**
 * Contract for writing a Calendar as text into an Appendable, with a reported maximum output
 * length.
 */
public interface CalendarFormatter {
    void formatTo(Appendable buffer, Calendar calendar) throws IOException;
    int getMaxLength();
}
