/*
 * Converts JSON values to and from BigDecimal. Reading turns a JSON null into a Java null and
 * parses any other token as text, and writing emits the number as it is.
 */
package app.core;

import java.io.IOException;
import java.math.BigDecimal;

public final class BigDecimalAdapter extends TypeAdapter<BigDecimal> {
    @Override
    public BigDecimal read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        if (jsonToken == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            return new BigDecimal(in.nextString());
        } catch (NumberFormatException e) {
            // Malformed text such as "1.2.3" comes out as ParseException2, not as
            // NumberFormatException.
            throw new ParseException2(e);
        }
    }

    @Override
    public void write(JsonWriter out, BigDecimal value) throws IOException {
        out.value(value);
    }
}
