/*
 * Base for rules that parse part of a date string into a Calendar; subclasses supply parse, and
 * isLenient defaults to false.
 */
package app.core;

import java.text.ParsePosition;
import java.util.Calendar;

public abstract class DateTimeParser {
    private DateTimeParser() {
    }

    public DateTimeParser(AccessTag tag) {
        this();
    }

    public abstract boolean parse(CounterState count, Calendar calendar, String text, ParsePosition position, int i);

    public boolean isLenient() {
        return false;
    }
}
