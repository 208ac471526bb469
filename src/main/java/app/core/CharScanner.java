package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CharScanner extends CodePointReader {
    public CharScanner(String text) {
        super(text);
    }
}
