package app.core;

// String-hiding helper: a CodePointReader under another name; it decodes nothing.
public class EncodedText extends CodePointReader {
    public EncodedText(String text) {
        super(text);
    }
}
