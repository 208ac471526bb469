package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CodeReader extends CodePointReader {
    public CodeReader(String text) {
        super(text);
    }
}
