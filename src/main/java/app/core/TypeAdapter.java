package app.core;

import java.io.IOException;

/** Converts values of one type to and from JSON streams. */
public abstract class TypeAdapter<T> {

    public abstract void write(JsonWriter out, T value) throws IOException;

    public abstract T read(JsonReader in) throws IOException;
}
