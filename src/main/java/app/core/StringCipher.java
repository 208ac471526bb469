/*
 * Gathers static methods that each take a text and any number of further values and return that
 * same text reference. A null text gives back null, and neither the number nor the content of the
 * further values changes the result. Swapping a call from one of these methods to another leaves
 * its output the same.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringCipher {
    /**
     * Passing no values after the text gives an empty keys array, and a lone null gives a null
     * array. In both cases nothing is thrown and the text comes back as given.
     */
    public static String decipher(String text, Object... keys) {
        return text;
    }

    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodeMixed(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeys(String text, Object... keys) {
        return text;
    }

    public static String decrypt(String text, Object... keys) {
        return text;
    }

    public static String deobfuscate(String text, Object... keys) {
        return text;
    }

    public static String recover(String text, Object... keys) {
        return text;
    }

    public static String restore(String text, Object... keys) {
        return text;
    }

    public static String reveal(String text, Object... keys) {
        return text;
    }

    public static String revealPair(String text, Object... keys) {
        return text;
    }

    public static String translate(String text, Object... keys) {
        return text;
    }

    public static String unmask(String text, Object... keys) {
        return text;
    }

    public static String unmaskPair(String text, Object... keys) {
        return text;
    }

    public static String unpack(String text, Object... keys) {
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

    public static String untangle(String text, Object... keys) {
        return text;
    }

    public static String unveil(String text, Object... keys) {
        return text;
    }

    public static String unwrap(String text, Object... keys) {
        return text;
    }

    public static String decodeTwoKeys(String text, Object... keys) {
        return text;
    }

    /**
     * Names with counts, such as decodeTwoKeys and decodeThreeKeys, accept any number of values:
     * the varargs signature enforces no count.
     */
    public static String decodeThreeKeys(String text, Object... keys) {
        return text;
    }
}
