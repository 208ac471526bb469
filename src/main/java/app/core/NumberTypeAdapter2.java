/*
 * Converts JSON numbers to Number and back. On read, a NumberFormatException is wrapped in
 * ParseException2.
 */
package app.core;

import java.io.IOException;

public final class NumberTypeAdapter2 extends TypeAdapter<Number> {
    @Override
    public Number read(JsonReader in) throws IOException {
        // A JSON null is consumed with nextNull, so the reader moves past it, and read returns
        // null.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            return in.nextNumber();
        } catch (NumberFormatException e) {
            throw new ParseException2(e);
        }
    }

    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
}
