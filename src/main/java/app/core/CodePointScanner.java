package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CodePointScanner extends CodePointReader {
    public CodePointScanner(String text) {
        super(text);
    }
}
