/*
 * Converts java.sql.Time values to and from JSON strings in 12-hour US form, for example 03:05:09
 * PM.
 */
package app.core;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Reads and writes {@link Time} values as "hh:mm:ss a" strings. */
public final class TimeTypeAdapter extends TypeAdapter<Time> {

    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a", Locale.US);

    /**
     * Both methods are synchronized because they share one SimpleDateFormat, which is not
     * thread-safe.
     */
    @Override
    public synchronized Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // A string that does not match the pattern makes parse throw, and the error is
            // rethrown as ParseException2.
            return new Time(format.parse(in.nextString()).getTime());
        } catch (ParseException e) {
            throw new ParseException2(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter out, Time value) throws IOException {
        // A null Time is written as out.value(null) without touching the format.
        out.value(value == null ? null : format.format(value));
    }
}
