package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class StringCursor extends CodePointReader {
    public StringCursor(String text) {
        super(text);
    }
}
