/*
 * Gives seventeen static methods with one shape: each takes a text and any number of keys and
 * returns that same text reference without reading the keys. The result therefore never depends on
 * the keys passed, and a null text returns null.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class TextCodec {
    /**
     * No characters are changed, so for example decodeAt("abc", 3) returns "abc".
     */
    public static String decodeAt(String text, Object... keys) {
        return text;
    }

    public static String decodeGap(String text, Object... keys) {
        return text;
    }

    public static String decodeHead(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeLine(String text, Object... keys) {
        return text;
    }

    public static String decodeLiteral(String text, Object... keys) {
        return text;
    }

    public static String decodeMessage(String text, Object... keys) {
        return text;
    }

    public static String decodeMid(String text, Object... keys) {
        return text;
    }

    public static String decodeMixed(String text, Object... keys) {
        return text;
    }

    public static String decodeMore(String text, Object... keys) {
        return text;
    }

    public static String decodeNote(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    public static String decodePart(String text, Object... keys) {
        return text;
    }

    /**
     * Like every other method here, the output is the input, even for an empty or null text.
     */
    public static String decodeString(String text, Object... keys) {
        return text;
    }

    public static String decodeTail(String text, Object... keys) {
        return text;
    }

    public static String decodeText(String text, Object... keys) {
        return text;
    }

    public static String decodeValue(String text, Object... keys) {
        return text;
    }
}
