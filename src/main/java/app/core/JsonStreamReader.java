package app.core;

import java.io.IOException;
import java.io.StringReader;

/** A reader over a parsed JSON tree value: it reads the value's text form as a stream. */
public final class JsonStreamReader extends JsonReader {

    public JsonStreamReader(JsonValue value) {
        super(new StringReader(value.toString()));
    }

    /** Turns a peeked property name into a string value, so that map keys can be read as values. */
    public void promoteNameToValue() throws IOException {
        if (peek() != JsonToken.NAME) {
            throw new IllegalStateException("Expected NAME but was " + peek() + describe(this));
        }
        if (token == PEEKED_DOUBLE_QUOTED_NAME) {
            token = PEEKED_DOUBLE_QUOTED;
        } else if (token == PEEKED_SINGLE_QUOTED_NAME) {
            token = PEEKED_SINGLE_QUOTED;
        } else {
            token = PEEKED_UNQUOTED;
        }
    }
}
