/*
 * Writes any Number unchanged and reads JSON numbers as a double narrowed to float, returning null
 * for a JSON null.
 */
package app.core;

import java.io.IOException;

/**
 * Reads and writes numbers, reading them as float values.
 */
public final class FloatAdapter extends TypeAdapter<Number> {
    
    @Override
    public void write(JsonWriter out, Number value) throws IOException {
        out.value(value);
    }
    
    @Override
    public Number read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Narrowing loses precision beyond float range, so 0.1 comes back as the float closest to
        // 0.1.
        return (float) in.nextDouble();
    }
}
