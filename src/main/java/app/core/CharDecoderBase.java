package app.core;

/** String-hiding helper: decodes a hidden text with a key. */
public abstract class CharDecoderBase {

    public abstract String decode(String input, char key);
}
