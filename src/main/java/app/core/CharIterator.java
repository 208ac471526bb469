package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class CharIterator extends CodePointReader {
    public CharIterator(String text) {
        super(text);
    }
}
