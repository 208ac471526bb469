package app.core;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;

/**
 * A parsed JSON value: a Map of names to values, a List of values, a String, Number or Boolean, or null for
 * the JSON null (a null value is complete in itself: a parser need not look past it).
 */
public final class JsonValue {

    public final Object value;

    public JsonValue(Object value) {
        this.value = value;
    }

    public boolean isComplete() {
        return value == null;
    }

    @Override
    public String toString() {
        StringWriter text = new StringWriter();
        try {
            write(new JsonWriter(text), this);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return text.toString();
    }

    private static void write(JsonWriter out, JsonValue element) throws IOException {
        Object v = element.value;
        if (v instanceof Map) {
            out.beginObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.name(String.valueOf(e.getKey()));
                write(out, (JsonValue) e.getValue());
            }
            out.endObject();
        } else if (v instanceof List) {
            out.beginArray();
            for (Object item : (List<?>) v) {
                write(out, (JsonValue) item);
            }
            out.endArray();
        } else if (v instanceof Number) {
            out.value((Number) v);
        } else if (v instanceof Boolean) {
            out.value((boolean) (Boolean) v);
        } else {
            out.value(v == null ? null : v.toString());
        }
    }
}
