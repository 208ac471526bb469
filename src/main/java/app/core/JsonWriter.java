/*
 * Emits JSON tokens straight to the Writer and uses a stack of scope codes to choose punctuation
 * and reject calls made out of order. A name is only held in deferredName until the next value
 * call, whose beforeValue writes the comma, the quoted name and ':' before the value itself. close
 * then checks that exactly one complete top-level value was written. For example, beginObject,
 * name("a"), value(1), name("b"), value(true), endObject writes {"a":1,"b":true}.
 */
package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

/** Writes a JSON text to a character stream, one token at a time, in compact form. */
public class JsonWriter implements Closeable, Flushable {

    /**
     * The object states record whether a comma must come before the next name.
     */
    private static final int EMPTY_ARRAY = 1, NONEMPTY_ARRAY = 2, EMPTY_OBJECT = 3, DANGLING_NAME = 4,
            NONEMPTY_OBJECT = 5, EMPTY_DOCUMENT = 6, NONEMPTY_DOCUMENT = 7;

    private final Writer out;
    private int[] stack = new int[32];
    private int stackSize;
    /**
     * At most one name may be pending at a time.
     */
    private String deferredName;

    public JsonWriter(Writer out) {
        if (out == null) {
            throw new NullPointerException("out == null");
        }
        this.out = out;
        // close checks the document scope at index 0, and beforeValue lets it take a single value.
        stack[stackSize++] = EMPTY_DOCUMENT;
    }

    public JsonWriter beginArray() throws IOException {
        return open(EMPTY_ARRAY, '[');
    }

    public JsonWriter endArray() throws IOException {
        return close(EMPTY_ARRAY, NONEMPTY_ARRAY, ']');
    }

    public JsonWriter beginObject() throws IOException {
        return open(EMPTY_OBJECT, '{');
    }

    public JsonWriter endObject() throws IOException {
        return close(EMPTY_OBJECT, NONEMPTY_OBJECT, '}');
    }

    public JsonWriter name(String name) throws IOException {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        int top = stack[stackSize - 1];
        // Rejects a second name before a value, and a name outside an object, such as at top level
        // or in an array.
        if (deferredName != null || top != EMPTY_OBJECT && top != NONEMPTY_OBJECT) {
            throw new IllegalStateException("Nesting problem.");
        }
        deferredName = name;
        return this;
    }

    public JsonWriter value(String value) throws IOException {
        if (value == null) {
            // A null string writes JSON null, which still takes any pending name and separator.
            return nullValue();
        }
        beforeValue();
        string(value);
        return this;
    }

    public JsonWriter value(boolean value) throws IOException {
        beforeValue();
        out.write(value ? "true" : "false");
        return this;
    }

    public JsonWriter value(Number value) throws IOException {
        if (value == null) {
            return nullValue();
        }
        String text = value.toString();
        // Checked on the text form, so non-finite Double and Float values are both caught;
        // Double.NaN gives the text NaN.
        if (text.equals("NaN") || text.equals("Infinity") || text.equals("-Infinity")) {
            throw new IllegalArgumentException("Numeric values must be finite, but was " + value);
        }
        beforeValue();
        out.write(text);
        return this;
    }

    public JsonWriter nullValue() throws IOException {
        beforeValue();
        out.write("null");
        return this;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        // The stream is closed before the check, so an incomplete document, for example one with
        // only beginArray written, both closes the Writer and throws.
        out.close();
        if (stackSize > 1 || stack[0] != NONEMPTY_DOCUMENT) {
            throw new IOException("Incomplete document");
        }
    }

    private JsonWriter open(int empty, char bracket) throws IOException {
        // beforeValue runs first so that any comma and pending name come before the bracket.
        beforeValue();
        if (stackSize == stack.length) {
            stack = Arrays.copyOf(stack, stackSize * 2);
        }
        stack[stackSize++] = empty;
        out.write(bracket);
        return this;
    }

    private JsonWriter close(int empty, int nonempty, char bracket) throws IOException {
        int top = stack[stackSize - 1];
        // Closes only the matching container kind and only with no name pending, so beginObject,
        // name("a"), endObject fails.
        if (top != empty && top != nonempty || deferredName != null) {
            throw new IllegalStateException("Nesting problem.");
        }
        stackSize--;
        out.write(bracket);
        return this;
    }

    /**
     * No comma is written before the first element of a container, and one is written before each
     * later element.
     */
    private void beforeValue() throws IOException {
        int top = stack[stackSize - 1];
        switch (top) {
            case NONEMPTY_DOCUMENT:
                throw new IllegalStateException("JSON must have only one top-level value.");
            case EMPTY_DOCUMENT:
                stack[stackSize - 1] = NONEMPTY_DOCUMENT;
                break;
            case EMPTY_ARRAY:
                stack[stackSize - 1] = NONEMPTY_ARRAY;
                break;
            case NONEMPTY_ARRAY:
                out.write(',');
                break;
            case EMPTY_OBJECT: case NONEMPTY_OBJECT:
                // A value in an object needs a pending name, which is written here with its colon
                // and then cleared.
                if (deferredName == null) {
                    throw new IllegalStateException("Nesting problem.");
                }
                if (top == NONEMPTY_OBJECT) {
                    out.write(',');
                }
                string(deferredName);
                out.write(':');
                deferredName = null;
                stack[stackSize - 1] = NONEMPTY_OBJECT;
                break;
            default:
                throw new IllegalStateException("Nesting problem.");
        }
    }

    private void string(String value) throws IOException {
        out.write('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '"' || c == '\\') {
                out.write('\\');
                out.write(c);
            } else if (c == '\n') {
                out.write("\\n");
            } else if (c == '\r') {
                out.write("\\r");
            } else if (c == '\t') {
                out.write("\\t");
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                out.write(String.format("\\u%04x", (int) c));
            } else {
                out.write(c);
            }
        }
        out.write('"');
    }
}
