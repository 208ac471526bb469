package app.core;

import java.io.IOException;

/** Access to a reader's internals: turns a peeked property name into a string value. */
public abstract class TypeAdapter2 {

    public static TypeAdapter2 INSTANCE = new JsonTokenAdapter();

    public abstract void normalizeToken(JsonReader reader) throws IOException;
}
