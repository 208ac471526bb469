package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CharCursor extends CodePointReader {
    public CharCursor(String text) {
        super(text);
    }

    public int nextCode() {
        return next();
    }
}
