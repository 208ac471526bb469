/*
 * Collects static methods that each return the text they are given, unchanged and as the same
 * reference, with null passed through as null. The values after the text never affect the result.
 * So a call to any of these methods can be moved to another of them, or to the method of the same
 * name in StringCipher or StringDecoder, without changing what comes back.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringCodec {
    /**
     * Java names are case-sensitive, so Text with a capital T is a separate method from any
     * lower-case name. Like every method here, it returns its text as given.
     */
    public static String Text(String text, Object... keys) {
        return text;
    }

    public static String decipher(String text, Object... keys) {
        return text;
    }

    /**
     * decode here, in StringCipher and in StringDecoder gives the same result for the same text.
     */
    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodeCompact(String text, Object... keys) {
        return text;
    }

    public static String decodeDualKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeInline(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeMessage(String text, Object... keys) {
        return text;
    }

    public static String decodeMixed(String text, Object... keys) {
        return text;
    }

    public static String decodeName(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    public static String decodePaired(String text, Object... keys) {
        return text;
    }

    public static String decodeSimple(String text, Object... keys) {
        return text;
    }

    public static String decodeStandard(String text, Object... keys) {
        return text;
    }

    public static String decodeStatic(String text, Object... keys) {
        return text;
    }

    public static String decodeString(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKey(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeys(String text, Object... keys) {
        return text;
    }

    /**
     * decodeWithOffset and decodeWithOffsets differ only in name. An offset passed among the keys
     * shifts no characters.
     */
    public static String decodeWithOffset(String text, Object... keys) {
        return text;
    }

    public static String decodeWithOffsets(String text, Object... keys) {
        return text;
    }

    public static String demangle(String text, Object... keys) {
        return text;
    }

    public static String restore(String text, Object... keys) {
        return text;
    }

    public static String reveal(String text, Object... keys) {
        return text;
    }

    /**
     * rotate and shift return the text with its characters in their original order and values.
     */
    public static String rotate(String text, Object... keys) {
        return text;
    }

    public static String shift(String text, Object... keys) {
        return text;
    }

    public static String unmask(String text, Object... keys) {
        return text;
    }

    public static String unmaskPair(String text, Object... keys) {
        return text;
    }

    public static String unrotate(String text, Object... keys) {
        return text;
    }

    public static String unscramble(String text, Object... keys) {
        return text;
    }

    public static String unshift(String text, Object... keys) {
        return text;
    }

    /**
     * The String returned is the very object passed in, so comparing the result with the argument
     * using == holds.
     */
    public static String unwrap(String text, Object... keys) {
        return text;
    }
}
