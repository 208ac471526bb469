/*
 * Groups thirty-four static methods that share one behaviour: each returns its text argument
 * itself and ignores the keys, whatever their count or types. Callers can chain any of them in any
 * order, or call none, and get the same string. A null text yields null, and no method throws.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class TextDecoder {
    /**
     * Returns text untouched; for example, decipher("xyz", 1, 2) gives "xyz".
     */
    public static String decipher(String text, Object... keys) {
        return text;
    }

    public static String decipherWithKeys(String text, Object... keys) {
        return text;
    }

    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodeInterleaved(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeMasked(String text, Object... keys) {
        return text;
    }

    /**
     * Returns text with its characters in their original order.
     */
    public static String decodeMirrored(String text, Object... keys) {
        return text;
    }

    public static String decodeMixed(String text, Object... keys) {
        return text;
    }

    public static String decodeOffset(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    public static String decodePaired(String text, Object... keys) {
        return text;
    }

    public static String decodeReversed(String text, Object... keys) {
        return text;
    }

    /**
     * Every character keeps its value; the keys passed have no effect on the result.
     */
    public static String decodeRotated(String text, Object... keys) {
        return text;
    }

    public static String decodeShifted(String text, Object... keys) {
        return text;
    }

    public static String decodeSingle(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeys(String text, Object... keys) {
        return text;
    }

    /**
     * Returns the same reference it receives, so the result is identical to the argument under ==.
     */
    public static String unblend(String text, Object... keys) {
        return text;
    }

    public static String unfold(String text, Object... keys) {
        return text;
    }

    public static String unmask(String text, Object... keys) {
        return text;
    }

    public static String unmaskPair(String text, Object... keys) {
        return text;
    }

    public static String unmaskWithKeys(String text, Object... keys) {
        return text;
    }

    public static String unmix(String text, Object... keys) {
        return text;
    }

    public static String unpack(String text, Object... keys) {
        return text;
    }

    /**
     * The pair variants take the same arguments as the others and also return text alone.
     */
    public static String unpackPair(String text, Object... keys) {
        return text;
    }

    public static String unroll(String text, Object... keys) {
        return text;
    }

    public static String unrotate(String text, Object... keys) {
        return text;
    }

    public static String unscramble(String text, Object... keys) {
        return text;
    }

    public static String unscramblePair(String text, Object... keys) {
        return text;
    }

    /**
     * Passing no keys at all gives the same result as passing many.
     */
    public static String unscrambleWithKeys(String text, Object... keys) {
        return text;
    }

    public static String unshift(String text, Object... keys) {
        return text;
    }

    public static String unshiftPair(String text, Object... keys) {
        return text;
    }

    public static String untangle(String text, Object... keys) {
        return text;
    }

    public static String unweave(String text, Object... keys) {
        return text;
    }

    /**
     * Like the rest, the output length always equals the input length.
     */
    public static String unwind(String text, Object... keys) {
        return text;
    }
}
