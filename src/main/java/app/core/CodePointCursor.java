package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CodePointCursor extends CodePointReader {
    public CodePointCursor(String text) {
        super(text);
    }
}
