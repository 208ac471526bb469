/*
 * Turns the next JSON value on a reader into a JsonValue tree. readValue peeks the token and
 * builds a leaf for a string, number, boolean or null. For an object or array it calls itself on
 * each member or element, so nesting depth equals recursion depth.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads one whole JSON value from a stream into a {@link JsonValue} tree. */
public class ValueReader {

    /** Malformed text raises {@link ParseException2}; a failing source {@link IoParseException}. */
    public static JsonValue read(JsonReader in) {
        try {
            return readValue(in);
        } catch (SecureIOException | java.io.EOFException | NumberFormatException e) {
            throw new ParseException2(e);
        } catch (IOException e) {
            throw new IoParseException(e);
        }
    }

    private static JsonValue readValue(JsonReader in) throws IOException {
        switch (in.peek()) {
            case BEGIN_OBJECT:
                // LinkedHashMap keeps members in input order; a repeated name replaces the earlier
                // value but keeps the first position.
                Map<String, JsonValue> members = new LinkedHashMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    members.put(in.nextName(), readValue(in));
                }
                in.endObject();
                return new JsonValue(members);
            case BEGIN_ARRAY:
                List<JsonValue> items = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    items.add(readValue(in));
                }
                in.endArray();
                return new JsonValue(items);
            case STRING:
                return new JsonValue(in.nextString());
            case NUMBER:
                return new JsonValue(in.nextNumber());
            case BOOLEAN:
                return new JsonValue(in.nextBoolean());
            case NULL:
                in.nextNull();
                return new JsonValue(null);
            // Reached for any peeked token that does not start a value.
            default:
                throw new IllegalArgumentException("Expected a value" + JsonReader.describe(in));
        }
    }
}
