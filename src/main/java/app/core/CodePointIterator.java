package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CodePointIterator extends CodePointReader {
    public CodePointIterator(String text) {
        super(text);
    }
}
