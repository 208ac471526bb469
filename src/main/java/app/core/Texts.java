/*
 * Offers seven static methods, each of which returns the text it is given and ignores any keys, so
 * reveal("abc") and unmask("abc", 5) both return "abc".
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class Texts {
    public static String decipher(String text, Object... keys) {
        return text;
    }

    public static String decipherPair(String text, Object... keys) {
        return text;
    }

    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    /**
     * A null text returns null.
     */
    public static String reveal(String text, Object... keys) {
        return text;
    }

    public static String unmask(String text, Object... keys) {
        return text;
    }

    public static String unscramble(String text, Object... keys) {
        return text;
    }
}
