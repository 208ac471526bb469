/*
 * Each method returns the given text unchanged and ignores its keys.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class EncodedStrings {
    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodeAlt(String text, Object... keys) {
        return text;
    }

    public static String decodeB(String text, Object... keys) {
        return text;
    }

    public static String decodeC(String text, Object... keys) {
        return text;
    }

    public static String decodeD(String text, Object... keys) {
        return text;
    }

    public static String decodeE(String text, Object... keys) {
        return text;
    }

    public static String decodeF(String text, Object... keys) {
        return text;
    }
}
